/*
 * Loading-dialog callback that does nothing on show or dismiss; the page passed to the constructor
 * is not kept.
 */
package com.jalretix.music.ui;

import android.support.v4.app.DialogFragment;

import com.jalretix.playback.track.LoadingDialogCallback;

class LoadingCallback
    implements LoadingDialogCallback
{

    LoadingCallback(MusicTabPage mytab)
    {
        
    }

    public void onShow(DialogFragment dialogfragment)
    {
    }

    public void onDismiss(DialogFragment dialogfragment)
    {
    }
}
