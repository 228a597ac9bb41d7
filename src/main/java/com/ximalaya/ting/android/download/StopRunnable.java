package com.ximalaya.ting.android.download;

class StopRunnable implements Runnable {
    final DiskSpaceCheckTask owner;

    StopRunnable(DiskSpaceCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // When stopCallback is set the parent's instance is notified, otherwise the callbacks
        // listener; if neither applies, nobody is notified.
        if (this.owner.parent.stopCallback != null) {
            this.owner.parent.instance.onSuccess();
        } else if (this.owner.parent.callbacks.listener != null) {
            this.owner.parent.callbacks.listener.onSuccess();
        }

    }
}
