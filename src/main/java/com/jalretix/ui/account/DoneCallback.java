/*
 * Single completion hook that RegisterRequest calls after a successful registration.
 */
package com.jalretix.ui.account;

public interface DoneCallback
{
  public abstract void onDone();
}
