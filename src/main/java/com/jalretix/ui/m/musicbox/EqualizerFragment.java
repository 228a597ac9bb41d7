package com.jalretix.ui.m.musicbox;

import android.support.v4.app.Fragment;

/**
 * The equalizer screen; the play page keeps its button hidden.
 */
public class EqualizerFragment extends Fragment {
}
