/*
 * The constructor loads the eight ratings from the first police row, or inserts a row of zeros,
 * then builds a list with a name and a RatingBar per area and a summary TextView at the end. A
 * user's move on a bar goes through ChangeRating, which adjusts m_PLUSPLUS and then saves,
 * recomputes and redraws in that order. The constructor does not fill the summary: it stays empty
 * until the host calls UpdateDataBuilding and then UpdateDataText.
 */
package garvavo.allcountriessimulatorsecond.building;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DecimalFormat;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.PoliceWeapon;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;

/**
 * PoliceWeapon's first tab: the police, funded like the other ministries' first tabs. Each of the
 * eight areas has a rating of 0 to 5 stars, and each star costs a fixed sum a day (the weights
 * PopularityDrop gives the police table). A change moves the daily income at once and is refused
 * when the income would not stay above zero. The ratings are kept in table police, row 1.
 */
public class PoliceWeaponFirst {
    private static final String[] AREAS = {"crime", "patrol", "pretrial", "security", "special", "specialpurpose", "president", "proprietary"};
    private static final int[] NAMES = {R.string.police_crime, R.string.police_patrol, R.string.police_pretrial,
            R.string.police_security, R.string.police_special, R.string.police_specialpurpose,
            R.string.police_president, R.string.police_proprietary};
    /**
     * Daily cost of one star per area, indexed like AREAS; a half star costs half.
     */
    private static final float[] COST = {840, 600, 360, 480, 570, 870, 900, 945};
    private final Context m_Context;
    private final PoliceWeapon m_Host;
    /**
     * Current ratings, indexed like AREAS; they start at 0 and change only when ChangeRating
     * accepts a change.
     */
    private final float[] m_Rating = new float[AREAS.length];
    private final TextView m_TV;
    private final DecimalFormat m_DF = new DecimalFormat("#,###");
    private final DecimalFormat m_DF_Level = new DecimalFormat("#,##0.0");
    private float m_DailyCost, m_Level;

    public PoliceWeaponFirst(Context context, ScrollView container, PoliceWeapon activity) {
        m_Context = context;
        m_Host = activity;
        SQLiteDatabase db = DBHelper.getInstance(context).getWritableDatabase();
        // Only the first row the query returns is read.
        Cursor c = db.query("police", null, null, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < AREAS.length; i++) {
                m_Rating[i] = c.getFloat(c.getColumnIndex(AREAS[i]));
            }
        } else {
            // With no row, the ratings keep their zero defaults, which match the row inserted
            // here.
            ContentValues cv = new ContentValues();
            for (String area : AREAS) {
                cv.put(area, 0f);
            }
            db.insert("police", null, cv);
        }
        if (c != null) {
            c.close();
        }

        container.removeAllViews();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // 8 dp in pixels; for example, a density of 2.0 gives 16 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < AREAS.length; i++) {
            TextView name = new TextView(context);
            name.setText(NAMES[i]);
            name.setPadding(pad, pad, pad, 0);
            list.addView(name);
            RatingBar bar = new RatingBar(context);
            bar.setNumStars(5);
            // Half-star steps allow 0, 0.5, ... 5, which is eleven values per area.
            bar.setStepSize(0.5f);
            bar.setRating(m_Rating[i]);
            // Copied to a final local so the anonymous listener captures this pass's index.
            final int area = i;
            bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // setRating calls from code, including the rollback in ChangeRating, reach
                    // this listener with fromUser false, so only the user's own moves are handled
                    // and the rollback does not recurse.
                    if (fromUser) {
                        ChangeRating(ratingBar, area, rating);
                    }
                }
            });
            list.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        m_TV = new TextView(context);
        m_TV.setPadding(pad, pad, pad, pad);
        list.addView(m_TV);
        container.addView(list);
    }

    /** Takes the new rating and its daily cost, or refuses it with the screen's message. */
    private void ChangeRating(RatingBar bar, int area, float rating) {
        // Positive when lowering, since fewer stars cost less: area 0 going from 3 to 2 gives (3 -
        // 2) * 840 = 840 added to m_PLUSPLUS, and going from 2 to 3 gives -840.
        double change = (m_Rating[area] - rating) * COST[area];
        // The test is strict: a change that would leave m_PLUSPLUS at exactly 0 is refused.
        if (m_Host.m_PLUSPLUS + change > 0) {
            m_Host.m_PLUSPLUS += change;
            m_Rating[area] = rating;
            SaveDataToBD();
            UpdateDataBuilding();
            UpdateDataText();
        } else {
            AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
            ad.setMessage(m_Context.getResources().getString(R.string.moneyranout));
            ad.show();
            // Puts the bar back to the kept rating, so the screen matches m_Rating.
            bar.setRating(m_Rating[area]);
        }
    }

    /** Works out what the police costs a day and its level (the stars as a percent of 40). */
    public void UpdateDataBuilding() {
        // With all eight areas at 5 stars, sum = 40, so the level is 40 * 100 / 40 = 100, and the
        // cost is 5 * 5565 = 27825.
        float cost = 0, sum = 0;
        for (int i = 0; i < AREAS.length; i++) {
            cost += m_Rating[i] * COST[i];
            sum += m_Rating[i];
        }
        m_DailyCost = cost;
        m_Level = sum * 100 / (AREAS.length * 5);
    }

    public void UpdateDataText() {
        // Shows the figures last computed by UpdateDataBuilding, so call that first.
        m_TV.setText(m_Context.getString(R.string.police_figures, m_DF.format(m_DailyCost), m_DF_Level.format(m_Level)));
    }

    /**
     * Writes every rating to the row with id = 1; if no row has that id, SQLite changes nothing.
     */
    public void SaveDataToBD() {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < AREAS.length; i++) {
            cv.put(AREAS[i], m_Rating[i]);
        }
        DBHelper.getInstance(m_Context).getWritableDatabase().update("police", cv, "id = 1", null);
    }
}
