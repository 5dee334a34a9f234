/*
 * Checks the behaviour every game screen shares and the event dialogs of the daily tick, using
 * Culture, hub button 0, as the screen under test. Most tests start through openCulture, which
 * makes a new game, applies a SQL assignment fragment to generalinfo and opens Culture. quiet then
 * rebuilds the tick's event objects and gives each a random source under which it never fires, so
 * a test can force one event by setting that event's m_Random afterwards. The clock is driven with
 * the pause, play and doubleplay buttons and waited on with tick, until and idle; after leave, the
 * stored generalinfo row is read back with rows. Dialogs are read through Robolectric shadows, and
 * the music is checked by replaying the service intents the screens started into a hand-built
 * BackgroundAudioService.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import garvavo.allcountriessimulatorsecond.FixedRandom;
import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;
import garvavo.allcountriessimulatorsecond.events.Adviser;
import garvavo.allcountriessimulatorsecond.events.Epidemic;
import garvavo.allcountriessimulatorsecond.events.PopularityDrop;
import garvavo.allcountriessimulatorsecond.military.AttackUs;
import garvavo.allcountriessimulatorsecond.military.GeneralStaffArmy;
import garvavo.allcountriessimulatorsecond.military.WarBetweenCountry;
import garvavo.allcountriessimulatorsecond.servicefunctions.BackgroundAudioService;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;

import static garvavo.allcountriessimulatorsecond.TestDb.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs every screen shares and the event dialogs of the daily tick, run on
 * Culture, opened from the hub. Events are forced through the random source their class reads;
 * all other events of the tick are silenced the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedJobsTest {
    /**
     * The starting population of country 0, as the string every BigDecimal sum below is built
     * from, so the sums stay exact.
     */
    private static final String START = MyApplication.m_Population[0];
    /** The Culture screen the test opened. */
    private Culture m_Screen;

    @Rule
    public final TestRule reset = resetAroundEachTest();

    // ---- the shared jobs

    @Test
    public void aTickMovesMoneyPopulationPopularityAndDate() throws Exception {
        // buttonindex 2 opens the screen with the clock running, so the first tick comes without
        // clicking play; the tests below open with 1, which shows the clock paused.
        Culture s = openCulture(0, "buttonindex = 2");
        assertEquals("02.01.2016", tick(s, "02.01.2016"));
        click(s, R.id.pause);
        // The popularity drop is random, so the shown popularity is checked against the value this
        // tick actually used, read from the screen's private m_PopularityDrop.
        float drop = ((PopularityDrop) field(s, "m_PopularityDrop")).GetCurrentKoffForRating();
        assertTrue(drop >= 0.005f && drop <= 0.05f);
        // A new game starts with money 0, so one day of the 5,000 income shows 5,000.
        assertEquals("5,000 (+5,000)", text(s, R.id.textView));
        // The population grows by 50 in the day and is shown in millions, rounded half up to two
        // places and then formatted to one decimal.
        assertEquals(new DecimalFormat("#,##0.0").format(new BigDecimal(START).add(new BigDecimal(50))
                .divide(new BigDecimal(1000000), 2, BigDecimal.ROUND_HALF_UP)) + " mln", text(s, R.id.textView3));
        // Popularity started at 50 and lost only this day's random drop.
        assertEquals(new DecimalFormat("#,##0.0").format(50f - drop) + "%", text(s, R.id.textView2));
    }

    @Test
    public void pausePlayAndDoubleSpeedSwitchClockAndIcons() throws Exception {
        Culture s = openCulture(0, "buttonindex = 1");
        assertIcons(s, R.drawable.ic_pause_active, R.drawable.ic_play, R.drawable.ic_speed);
        // While the clock is paused, 400 ms of waiting leaves the starting date in place.
        idle(400);
        assertEquals("01.01.2016", text(s, R.id.textView4));
        click(s, R.id.play);
        assertIcons(s, R.drawable.ic_pause, R.drawable.ic_play_active, R.drawable.ic_speed);
        assertEquals("02.01.2016", tick(s, "02.01.2016"));
        click(s, R.id.doubleplay);
        assertIcons(s, R.drawable.ic_pause, R.drawable.ic_play, R.drawable.ic_speed_active);
        assertEquals("03.01.2016", tick(s, "03.01.2016"));
        // a second day within 1.5 s: double speed, not play's 3 s
        assertEquals("04.01.2016", until(s, "04.01.2016", 1500));
        click(s, R.id.pause);
        assertIcons(s, R.drawable.ic_pause_active, R.drawable.ic_play, R.drawable.ic_speed);
        idle(1300);
        assertEquals("04.01.2016", text(s, R.id.textView4));
    }

    @Test
    public void theGameCarriesOverAPauseAndToTheNextScreen() throws Exception {
        Culture s = openCulture(0, "buttonindex = 1");
        // Events are silenced so no dialog appears over the first tick.
        quiet(s);
        click(s, R.id.play);
        tick(s, "02.01.2016");
        click(s, R.id.pause);
        ActivityController<Culture> left = leave(s);
        // Month is stored from 0, so January reads 0; day 2 is the day ticked, and buttonindex 1
        // records the paused clock.
        assertEquals("5000.0|" + after() + "|2016|0|2|1",
                rows("SELECT money, population, year, month, day, buttonindex FROM generalinfo"));
        // Another screen, hub button 1, shows the date and money the first screen saved.
        Activity ecology = open(1);
        assertEquals("02.01.2016", text(ecology, R.id.textView4));
        assertEquals("5,000 (+5,000)", text(ecology, R.id.textView));
        // Once resumed, Culture keeps both the day and the paused clock it had.
        resume(left);
        assertEquals("02.01.2016", text(s, R.id.textView4));
        assertIcons(s, R.drawable.ic_pause_active, R.drawable.ic_play, R.drawable.ic_speed);
    }

    @Test
    public void headerOpensShopShowsHintsAndGoesBack() throws Exception {
        Culture s = openCulture(0, "buttonindex = 1");
        // Both the money label and imageView21 start the Shop.
        click(s, R.id.textView);
        assertEquals(Shop.class.getName(), next(s).getComponent().getClassName());
        click(s, R.id.imageView21);
        assertEquals(Shop.class.getName(), next(s).getComponent().getClassName());
        // The popularity label opens help25 and the population label opens help26.
        click(s, R.id.textView2);
        assertEquals(s.getString(R.string.help25), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(s, R.id.textView3);
        assertEquals(s.getString(R.string.help26), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ((ViewGroup) s.findViewById(R.id.textView).getParent()).getChildAt(0).performClick();
        // The first child of the money label's parent row, clicked just above, and the back key
        // each start MainActivity.
        assertEquals(MainActivity.class.getName(), next(s).getComponent().getClassName());
        s.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(s).getComponent().getClassName());
    }

    @Test
    public void settingsMenuOpensHelpAndTheOutsidePages() throws Exception {
        Culture s = openCulture(0, "buttonindex = 1");
        Dialog menu = settings(s);
        // button11 closes the menu before it starts Help.
        menu.findViewById(R.id.button11).performClick();
        assertFalse(menu.isShowing());
        Intent help = next(s);
        assertEquals(Help.class.getName(), help.getComponent().getClassName());
        // Help, opened from that intent, shows the same game date as the screen.
        assertEquals("01.01.2016", text(open(help), R.id.textView4));
        menu.findViewById(R.id.button5).performClick();
        // Each of the remaining menu entries starts an outside view intent: an https page, a
        // market link and a plain ACTION_VIEW.
        assertEquals("https", next(s).getData().getScheme());
        menu.findViewById(R.id.button193).performClick();
        assertEquals("market", next(s).getData().getScheme());
        menu.findViewById(R.id.button12).performClick();
        assertEquals(Intent.ACTION_VIEW, next(s).getAction());
    }

    @Test
    public void parametersSwitchMusicMapAndEconomyNotices() throws Exception {
        Culture s = openCulture(0, "buttonindex = 1");
        // A chimichna row with 3 built and due 0 completes one more on the next tick, which gives
        // the economy notice something to announce.
        insert("industry", "name", "chimichna", "amount", 3, "due", 0);
        settings(s).findViewById(R.id.button19).performClick();
        Dialog p = ShadowDialog.getLatestDialog();
        ImageView music = (ImageView) p.findViewById(R.id.imageView52);
        // Three taps on the music icon go off, on and off again. The first stops
        // BackgroundAudioService, the second starts it with TEXT_START, and the third leaves music
        // stored as 0.
        music.performClick();
        assertEquals(R.drawable.icon_music_off, shadowOf(music.getDrawable()).getCreatedFromResId());
        assertEquals(BackgroundAudioService.class.getName(), app().getNextStoppedService().getComponent().getClassName());
        app().clearStartedServices();
        music.performClick();
        assertEquals("TEXT_START", app().getNextStartedService().getStringExtra("status"));
        music.performClick();
        p.findViewById(R.id.toggleButton).performClick();
        p.findViewById(R.id.toggleButton2).performClick();
        // Row 1 holds the settings: music off after the third tap, the map switched on and economy
        // notices switched off.
        assertEquals("1|0|1|0", rows("SELECT id, music, statusmap, dialogeconomy FROM parametrsstatus"));
        // the shown switches follow the stored settings, and the notices stay away
        settings(s).findViewById(R.id.button19).performClick();
        p = ShadowDialog.getLatestDialog();
        assertTrue(((ToggleButton) p.findViewById(R.id.toggleButton)).isChecked());
        assertFalse(((ToggleButton) p.findViewById(R.id.toggleButton2)).isChecked());
        // With dialogeconomy 0 the enterprise still completes and takes amount from 3 to 4, but no
        // alert appears.
        quiet(s);
        click(s, R.id.play);
        tick(s, "02.01.2016");
        assertEquals("4", rows("SELECT amount FROM industry WHERE name = 'chimichna'"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void restartWipesTheGameAndTheCountryChoiceComesBack() throws Exception {
        Culture s = openCulture(0, "buttonindex = 1");
        // button10 asks for confirmation with restartmsg, and button22 in that dialog confirms.
        settings(s).findViewById(R.id.button10).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(s.getString(R.string.restartmsg), ((TextView) d.findViewById(R.id.textView230)).getText().toString());
        d.findViewById(R.id.button22).performClick();
        assertRelaunched(s);
    }

    @Test
    public void populationUnderAnEighthLosesTheGame() throws Exception {
        // With population set to 4,000,000, the first tick ends the game: the buntypopulation
        // alert shows and the clock is paused.
        Culture s = openCulture(0, "buttonindex = 1, population = 4000000");
        quiet(s);
        click(s, R.id.play);
        tick(s, "02.01.2016");
        AlertDialog lost = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s.getString(R.string.buntypopulation), shadowOf(lost).getMessage());
        assertIcons(s, R.drawable.ic_pause_active, R.drawable.ic_play, R.drawable.ic_speed);
        lost.cancel();
        // Idling the main looper runs the cancel handling, which wipes the game and relaunches.
        shadowOf(Looper.getMainLooper()).idle();
        assertRelaunched(s);
    }

    @Test
    public void popularityAtOneLosesTheGameAfterTwoMessages() throws Exception {
        // Popularity 1 ends the game through two alerts; each alert is cancelled and the looper
        // idled before the next one is read.
        Culture s = openCulture(0, "buttonindex = 1, popularity = 1");
        quiet(s);
        click(s, R.id.play);
        tick(s, "02.01.2016");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s.getString(R.string.protest2) + s.getString(R.string.protest3) + s.getString(R.string.protest4),
                shadowOf(first).getMessage());
        first.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s.getString(R.string.protest5) + s.getString(R.string.protest6), shadowOf(second).getMessage());
        // The generalinfo row still exists between the two alerts, so the wipe comes only after
        // the second.
        assertEquals("1", rows("SELECT count(*) FROM generalinfo"));
        second.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertRelaunched(s);
    }

    @Test
    public void theNewsLineGreetsOnAHoliday() throws Exception {
        Culture s = openCulture(0, "buttonindex = 2, month = 2, day = 7");
        // Month 2 day 7 is stored with months from 0, so one tick reaches the date awaited here,
        // and the news line shows news29 filled with the name of country 0.
        tick(s, "08.03.2016");
        assertEquals(String.format(s.getString(R.string.news29), s.getResources().getStringArray(R.array.country)[0]),
                text(s, R.id.textView222));
    }

    @Test
    public void theMusicFollowsTheScreen() throws Exception {
        // The raw fonmusic resource is registered as a 1,000 ms track so the shadow MediaPlayer
        // can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.fonmusic), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The service is built by hand rather than started, so the intents the screens send pile
        // up until send feeds them to it.
        ServiceController<BackgroundAudioService> service = Robolectric.buildService(BackgroundAudioService.class).create();
        newPausedGame(0);
        app().clearStartedServices();
        Culture s = open(0);
        assertEquals("TEXT_START TEXT_RESUME ", send(service));
        // The player is read from the service's private mediaPlayer field so its state can be
        // checked directly.
        MediaPlayer player = (MediaPlayer) field(service.get(), "mediaPlayer");
        // Idling the main looper lets the player act on the commands before isPlaying is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        ActivityController<Culture> c = leave(s);
        assertEquals("TEXT_PAUSE ", send(service));
        assertFalse(player.isPlaying());
        resume(c);
        assertEquals("TEXT_RESUME ", send(service));
        assertTrue(player.isPlaying());
        // leaving for another screen of the game keeps the music on
        click(s, R.id.textView);
        leave(s);
        assertEquals("", send(service));
        // back from it, leaving the game pauses the music again
        resume(c);
        // No resume is sent on the way back, since the switch never paused the music.
        assertEquals("", send(service));
        leave(s);
        assertEquals("TEXT_PAUSE ", send(service));
        // With the Shop started just before, stopping and destroying the screen does not stop the
        // service.
        click(s, R.id.textView);
        c.stop().destroy();
        assertNull(app().getNextStoppedService());
    }

    // ---- the event dialogs

    @Test
    public void disasterPaidCostsIncomeDaysAndAddsPopularity() throws Exception {
        // button22 pays for the disaster: 5,000 income less the 50,000 shown leaves −45,000, and
        // popularity ends above 50.4, a gain over the day's drop.
        Dialog d = disaster();
        d.findViewById(R.id.button22).performClick();
        leave(m_Screen);
        assertEquals("-45000.0", rows("SELECT money FROM generalinfo"));
        assertTrue(Float.parseFloat(rows("SELECT popularity FROM generalinfo")) > 50.4f);
    }

    @Test
    public void disasterBorneCostsPeopleAndPopularity() throws Exception {
        // button21 bears the disaster: the money keeps the day's 5,000, the population loses the
        // victims, and popularity ends below 49.5.
        Dialog d = disaster();
        d.findViewById(R.id.button21).performClick();
        leave(m_Screen);
        assertEquals("5000.0|" + after().subtract(new BigDecimal(victims())), rows("SELECT money, population FROM generalinfo"));
        assertTrue(Float.parseFloat(rows("SELECT popularity FROM generalinfo")) < 49.5f);
    }

    @Test
    public void anAcceptedTradeOfferPaysAndRecordsThePartner() throws Exception {
        // The player is country 1, so the offering country, index 0 in the country array, is a
        // different country.
        Culture s = openCulture(1, "buttonindex = 1");
        quiet(s);
        // quiet comes first because it replaces every random source; the trade source set after it
        // forces the offer.
        setField(field(s, "m_TradeGenerate"), "m_Random", new FixedRandom(0f, 0, 0));
        click(s, R.id.play);
        tick(s, "02.01.2016");
        click(s, R.id.pause);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s.getString(R.string.economy_trade_title), shadowOf(offer).getTitle());
        String text = shadowOf(offer).getMessage().toString();
        assertTrue(text, text.startsWith(s.getResources().getStringArray(R.array.country)[0] + " offers to buy 100 tonnes"));
        // The price is the grouped number between " for " and the next full stop, with its commas
        // removed.
        long price = Long.parseLong(text.replaceAll(".* for ([\\d,]+)\\..*", "$1").replace(",", ""));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting adds the price to the money already held after the tick.
        assertEquals(new BigDecimal("5000.0").add(new BigDecimal(price)), s.m_MONEY);
        // The partner stored is 0, the index of the offering country.
        assertEquals("0", rows("SELECT partners FROM tradepartners"));
    }

    @Test
    public void epidemicProtestAndStrikeShowTheirLossesAndTakeThem() throws Exception {
        Culture s = openCulture(0, "buttonindex = 1");
        quiet(s);
        // Each of the three events gets a random source that makes it happen on this tick.
        for (String event : new String[]{"m_Epidemic", "m_Manifestation", "m_Zabastovka"})
            setField(field(s, event), "m_Random", new FixedRandom(0f, 0, 0));
        click(s, R.id.play);
        tick(s, "02.01.2016");
        click(s, R.id.pause);
        String shown = shownTexts();
        // The dialog lines are matched exactly as shown, including the − sign in the popularity
        // lines.
        for (String line : new String[]{"Epidemic", "Deaths: 1,732", "Spent on treatment: 15,000", "Protest",
                "Damage to the city: 5,000", "Popularity: −0.3%", "Strike", "Popularity: −0.2%"})
            assertTrue(shown, shown.contains(line));
        leave(m_Screen);
        // Money is the day's 5,000 less 15,000 for treatment and 5,000 for city damage, which
        // gives −15,000; population is the day's total less the 1,732 deaths.
        assertEquals("-15000.0|" + after().subtract(new BigDecimal(1732)),
                rows("SELECT money, population FROM generalinfo"));
        assertEquals(49f, Float.parseFloat(rows("SELECT popularity FROM generalinfo")), 0.051f);
    }

    @Test
    public void aLostAttackOnUsAndAWarBetweenOthers() throws Exception {
        Culture s = openCulture(0, "buttonindex = 1");
        quiet(s);
        // usa is an index into the country array, passed to the attack's random source along with
        // the values that force the attack.
        int usa = 155;
        String[] names = s.getResources().getStringArray(R.array.country);
        setField(field(s, "m_AttackUs"), "m_Random", new FixedRandom(0f, 0, usa));
        setField(field(s, "m_WarBetweenCountry"), "m_Random", new FixedRandom(0f, 0.999, 1, 2));
        click(s, R.id.play);
        tick(s, "02.01.2016");
        click(s, R.id.pause);
        String shown = shownTexts();
        // attackus4 is filled with that country's name, and the two war lines with the countries
        // given to the war's random source.
        assertTrue(shown, shown.contains(String.format(s.getString(R.string.attackus4), names[usa])));
        assertTrue(shown, shown.contains(String.format(s.getString(R.string.warbetween2), names[2], names[1])));
        assertTrue(shown, shown.contains(String.format(s.getString(R.string.warbetween3), names[1])));
        leave(m_Screen);
        assertEquals("0.0", rows("SELECT money FROM generalinfo"));
        assertTrue(new BigDecimal(rows("SELECT population FROM generalinfo")).compareTo(new BigDecimal(START)) < 0);
    }

    @Test
    public void theAdviserPointsAtTheWeakestMinistry() throws Exception {
        Culture s = openCulture(0, "buttonindex = 1");
        quiet(s);
        setField(field(s, "m_Adviser"), "m_Random", new FixedRandom(0f, 0, 0));
        click(s, R.id.play);
        tick(s, "02.01.2016");
        String shown = shownTexts();
        // The adviser's title and advice sit in one dialog, because shownTexts joins them with |
        // within a line.
        assertTrue(shown, shown.contains(s.getString(R.string.advisertitle) + "|" + s.getString(R.string.adviser1)));
    }

    @Test
    public void lowPopularityAndPopulationAreWarnedOncePerDip() throws Exception {
        // Popularity 20 and population 10,000,000 both set off their low-value warnings on the
        // first tick at double speed.
        Culture s = openCulture(0, "buttonindex = 1, popularity = 20, population = 10000000");
        quiet(s);
        click(s, R.id.doubleplay);
        tick(s, "02.01.2016");
        String shown = shownTexts();
        assertTrue(shown, shown.contains(s.getString(R.string.helpminres1) + "|" + s.getString(R.string.helpminres2)));
        assertTrue(shown, shown.contains(s.getString(R.string.helpminres3) + "|" + s.getString(R.string.helpminres4)));
        // Both low figures are coloured red in the header.
        assertEquals(Color.RED, ((TextView) s.findViewById(R.id.textView2)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) s.findViewById(R.id.textView3)).getCurrentTextColor());
        // Counting the dialogs before a second tick shows that a value that is still low is not
        // warned again.
        int count = ShadowDialog.getShownDialogs().size();
        assertEquals("03.01.2016", tick(s, "03.01.2016"));
        assertEquals(count, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aNewEnterpriseIsAnnouncedAndRaisesTheIncome() throws Exception {
        Culture s = openCulture(0, "buttonindex = 1");
        insert("industry", "name", "chimichna", "amount", 3, "due", 0);
        quiet(s);
        click(s, R.id.play);
        tick(s, "02.01.2016");
        click(s, R.id.pause);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        // The notice is titled with the kind and reports the new income of 60 and the new count of
        // 4.
        assertEquals(s.getString(R.string.economy_chimichna), shadowOf(notice).getTitle());
        assertEquals(s.getString(R.string.economy_inform, "60", 4), shadowOf(notice).getMessage());
        // With every other event silenced, this notice is the only dialog.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        leave(m_Screen);
        // Income 5,060 is the starting 5,000 plus the 60 the new enterprise earns.
        assertEquals(5060, Double.parseDouble(rows("SELECT plusplus FROM generalinfo")), 0);
    }

    // ---- helpers

    /** A new game in a country, generalinfo changed by set, and Culture opened from the hub. */
    private Culture openCulture(int country, String set) throws Exception {
        newGame(country);
        // set is pasted into the UPDATE as it stands, so it must be a valid SQL assignment list
        // such as "buttonindex = 1, popularity = 20".
        db().execSQL("UPDATE generalinfo SET " + set);
        // The screen is kept in m_Screen so event tests can leave it after the dialog helpers
        // return.
        return m_Screen = open(0);
    }

    /** A disaster forced on the first tick; its dialog, checked against its figures. */
    private Dialog disaster() throws Exception {
        Culture s = openCulture(0, "buttonindex = 1");
        quiet(s);
        // The source is set after quiet, which would otherwise replace it, so the disaster fires
        // on the first tick.
        setField(field(s, "m_Disaster"), "m_Random", new FixedRandom(0f, 0, 0));
        click(s, R.id.play);
        tick(s, "02.01.2016");
        click(s, R.id.pause);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(s.getString(R.string.disastertitle1), ((TextView) d.findViewById(R.id.textView224)).getText().toString());
        // Victims are grouped with commas the same way the dialog formats them.
        String people = new DecimalFormat("#,###").format(victims());
        assertEquals(String.format(s.getString(R.string.disaster2), people), ((TextView) d.findViewById(R.id.textView232)).getText().toString());
        assertEquals(String.format(s.getString(R.string.disaster3), "50,000"), ((TextView) d.findViewById(R.id.textView234)).getText().toString());
        // The dialog cannot be cancelled, so the player must choose one of its two buttons.
        assertFalse(shadowOf(d).isCancelable());
        return d;
    }

    /** The population after the first tick. */
    private static BigDecimal after() {
        // The scale of 50.0 makes the sum print with a trailing .0, matching how rows renders the
        // stored population.
        return new BigDecimal(START).add(new BigDecimal("50.0"));
    }

    /** The people a forced disaster strikes: 0.01 percent of the population. */
    private static int victims() {
        // Float arithmetic truncated toward zero; for example, a population of 10,000,050 gives
        // 1,000.
        return (int) (after().floatValue() * 0.0001f);
    }

    /** Every event of the screen made now, with a random source under which none happens. */
    private static void quiet(Culture s) throws Exception {
        // The army is given the game's start date and shared by the rebuilt attack and war events.
        GeneralStaffArmy army = new GeneralStaffArmy(s);
        army.UpdateData(1, 1, 2016);
        setField(s, "m_GeneralStaffArmy", army);
        // Adviser and Epidemic are rebuilt from the screen's current population, city and income.
        setField(s, "m_Adviser", new Adviser(s.m_POPULATION, s, s));
        setField(s, "m_Epidemic", new Epidemic(s, s, s.m_city, s.m_PLUSPLUS));
        setField(s, "m_AttackUs", new AttackUs(s, army));
        setField(s, "m_WarBetweenCountry", new WarBetweenCountry(s, army));
        // The sources are replaced after the rebuilding so the new objects are covered too; a test
        // forcing one event must set that event's source after calling quiet.
        for (String f : new String[]{"m_Adviser", "m_Epidemic", "m_AttackUs", "m_WarBetweenCountry",
                "m_Disaster", "m_Manifestation", "m_Zabastovka", "m_TradeGenerate"})
            setField(field(s, f), "m_Random", FixedRandom.never());
    }

    private static Dialog settings(Activity s) {
        // imageView opens the settings menu, which is then the latest dialog shown.
        click(s, R.id.imageView);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Activity s, int id) {
        s.findViewById(id).performClick();
    }

        private static Intent next(Activity s) {
        // getNextStartedActivity takes the intent off the queue, so successive calls return
        // successive started screens, and null once none is left.
        return shadowOf(s).getNextStartedActivity();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static void idle(long ms) throws InterruptedException {
        // Waits in real time, then runs whatever the main looper has due.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String until(Activity s, String day, long ms) throws InterruptedException {
        // Polls every 50 ms and stops early once the label reads day; with ms 1500 that is at most
        // 30 polls. The label is returned either way, so a failing assert shows what was there.
        for (long t = 0; t < ms && !text(s, R.id.textView4).equals(day); t += 50)
            idle(50);
        return text(s, R.id.textView4);
    }

    private static void assertIcons(Activity s, int pause, int play, int speed) {
        // Icons are checked in the order pause, play, double play.
        int[] ids = {R.id.pause, R.id.play, R.id.doubleplay};
        int[] icons = {pause, play, speed};
        for (int i = 0; i < 3; i++)
            assertEquals(icons[i], shadowOf(((ImageView) s.findViewById(ids[i])).getDrawable()).getCreatedFromResId());
    }

    /** The visible lines of every dialog shown (title|text|...), one dialog a line. */
    private static String shownTexts() {
        StringBuilder b = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only the four text views the event dialogs use are read, and a missing or hidden one
            // is skipped.
            for (int id : new int[]{R.id.textView224, R.id.textView230, R.id.textView232, R.id.textView234}) {
                TextView tv = (TextView) d.findViewById(id);
                if (tv != null && tv.getVisibility() == View.VISIBLE)
                    b.append(tv.getText()).append('|');
            }
            // Each dialog ends its own line, so a "title|text" search matches only within one
            // dialog.
            b.append('\n');
        }
        return b.toString();
    }

    /** The commands the screens sent to the music service, run through the service in turn. */
    private static String send(ServiceController<BackgroundAudioService> service) {
        StringBuilder b = new StringBuilder();
        // Each queued service intent is logged by its status and then handed to the service, in
        // the order the screens sent them.
        for (Intent i; (i = app().getNextStartedService()) != null; ) {
            b.append(i.getStringExtra("status")).append(' ');
            service.get().onStartCommand(i, 0, 1);
        }
        // Idling afterwards lets the player act on the commands before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return b.toString();
    }

    /** The game wiped and the launcher asked for; it shows the country choice again. */
    private void assertRelaunched(Activity s) {
        Intent launch = next(s);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The relaunch clears the activities above MainActivity.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Both generalinfo and countryindex have been emptied.
        assertEquals("0|0", rows("SELECT (SELECT count(*) FROM generalinfo), (SELECT count(*) FROM countryindex)"));
        // A fresh MainActivity built from that intent shows the country list and hides the hub
        // buttons.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.countrylist).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.hubbuttons).getVisibility());
    }
}
