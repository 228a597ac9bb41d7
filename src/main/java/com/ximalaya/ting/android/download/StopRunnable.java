package com.ximalaya.ting.android.download;

class StopRunnable implements Runnable {
    final DiskSpaceCheckTask owner;

    StopRunnable(DiskSpaceCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The request's own callback is told first, otherwise the manager's listener; if neither
        // is set, nobody is notified.
        if (this.owner.parent.callback != null) {
            this.owner.parent.callback.onSuccess();
        } else if (this.owner.parent.owner.listener != null) {
            this.owner.parent.owner.listener.onSuccess();
        }

    }
}
