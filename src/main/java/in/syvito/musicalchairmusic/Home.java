/*
 * Plays a musical-chairs round: one button starts a randomly chosen track from the start, and the
 * track pauses itself after a random delay. While a track is playing, the same button pauses it
 * instead. A single handler holds the pending timed pause, so each click cancels it first.
 * Meanwhile, the layout's background animation cycles with two-second fades.
 */
package in.syvito.musicalchairmusic;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Random;

public class Home extends Activity {

    private static DecimalFormat df2 = new DecimalFormat(".##");
    private final MediaPlayer[] players = new MediaPlayer[3];
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        RelativeLayout main_container = findViewById(R.id.main_container);
        AnimationDrawable animationDrawable = (AnimationDrawable) main_container.getBackground();
        animationDrawable.setEnterFadeDuration(2000);
        animationDrawable.setExitFadeDuration(2000);
        animationDrawable.start();

        players[0] = MediaPlayer.create(this, R.raw.a1);
        players[1] = MediaPlayer.create(this, R.raw.a2);


        // One-element arrays let the anonymous listener and runnable change these values, because
        // captured locals must be final.
        final int[] stopTime = new int[1];
        final int[] songIndex = new int[1];

        Button playAndPause = findViewById(R.id.button3);

        playAndPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the pending pause stops a timer from an earlier round from cutting a
                // new round short.
                handler.removeCallbacksAndMessages(null);
                songIndex[0] = new Random().nextInt(2);
                // Any track that is already playing is paused, whatever index was just drawn.
                if (players[0].isPlaying()) {
                    players[0].pause();
                } else if (players[1].isPlaying()) {
                    players[1].pause();
                } else {
                    players[songIndex[0]].seekTo(0);
                    players[songIndex[0]].start();
                    // Stop the song after a random 60 to 104 seconds
                    stopTime[0] = new Random().nextInt(45) + 60;
                    // Shows the stop time in minutes, for example 90 seconds gives 1.5 and the
                    // toast reads "1.5m".
                    Toast.makeText(getApplicationContext(), "Song: " + (songIndex[0] + 1) + " ,Song Stop At: " + df2.format(stopTime[0] / 60F) + "m", Toast.LENGTH_LONG).show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            players[songIndex[0]].pause();
                        }
                    }, stopTime[0] * 1000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending pauses are dropped before release so none runs on a released player.
        handler.removeCallbacksAndMessages(null);
        players[0].release();
        players[1].release();
    }
}
