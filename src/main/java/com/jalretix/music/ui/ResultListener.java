/*
 * Callback interface whose single method takes a string and a boolean result.
 */
package com.jalretix.music.ui;

public interface ResultListener
{

    void onResult(String s, boolean flag);
}
