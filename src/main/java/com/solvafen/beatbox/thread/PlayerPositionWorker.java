/*
 * Counts playback position in whole seconds on its own thread, adding one each second while not
 * paused until the count reaches duration. Pausing stops the count but not the loop. Interrupting
 * the thread ends the loop.
 */
package com.solvafen.beatbox.thread;

public class PlayerPositionWorker extends Thread {

    private volatile int position = 0;
    private int duration;
    private volatile boolean paused = false;

    public PlayerPositionWorker(int duration) {
        this.duration = duration;
    }

    void doPause() {
        paused = true;
    }

    public int getPosition() {
        return position;
    }

    boolean isPlaying() {
        return !paused;
    }

    @Override
    public void run() {
        try {
            while (position < duration) {

                sleep(1000);

                if (!paused) {
                    position++;
                }
            }
        } catch (InterruptedException ex) {
        }
    }
}
