package brirevio.com.br.martinsmeier;

class MsgFullScreenRunnable implements Runnable {

    final MsgFullScreenActivity activity;

    MsgFullScreenRunnable(MsgFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideControls();
    }
}
