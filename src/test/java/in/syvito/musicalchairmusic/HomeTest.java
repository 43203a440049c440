/*
 * Robolectric tests click the Home activity's button, then read the latest toast to learn which
 * song started and at what time it should stop. A create listener records each media player in
 * creation order, so the toast's song number becomes an index into that list.
 */
package in.syvito.musicalchairmusic;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.*;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.Button;
import java.util.*;
import java.util.regex.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final List<MediaPlayer> players = new ArrayList<>();
    private Home home;
    private Button button;
    private long stop;

    @Before
    public void start() {
        // Every source reports a 400000 ms duration, longer than any stop time accepted below, so
        // a song stops only through the app.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        home = Robolectric.buildActivity(Home.class).setup().get();
        button = home.findViewById(R.id.button3);
    }

    private MediaPlayer play() {
        button.performClick();
        idleMainLooper();
        Matcher m = Pattern.compile("Song: (\\d) ,Song Stop At: (1[.\\d]*)m").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(m.matches());
        // Minutes become milliseconds: a toast saying 1.5m gives 1.5 × 60000 = 90000.
        stop = Math.round(Float.parseFloat(m.group(2)) * 60000);
        assertTrue(stop <= 104400);
        return players.get(Integer.parseInt(m.group(1)) - 1);
    }

    @Test
    public void opensOnMovingBackgroundWithButton() {
        assertTrue(((AnimationDrawable) home.findViewById(R.id.main_container).getBackground()).isRunning());
        assertTrue(button.isShown());
    }

    @Test
    public void tapPlaysOneSong() {
        MediaPlayer song = play();
        assertTrue(song.isPlaying());
        // Assumes exactly two players, so 1 minus the index picks the other one.
        assertFalse(players.get(1 - players.indexOf(song)).isPlaying());
        home.recreate();
        // 105000 ms is past the 104400 cap, so any scheduled stop has come due.
        idleMainLooper(105000);
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(song).getState());
    }

    @Test
    public void tapPausesAndNextSongStopsAtToastTime() {
        MediaPlayer first = play();
        idleMainLooper(stop - 1000);
        button.performClick();
        assertFalse(first.isPlaying());
        MediaPlayer song = play();
        idleMainLooper(stop - 1000);
        assertTrue(song.isPlaying());
        // Two more seconds crosses the toast time, which is one second away.
        idleMainLooper(2000);
        assertFalse(song.isPlaying());
    }
}
