/*
 * Draws a country map as a custom View. The constructor parses each outline string from Map into a
 * Path with its bounding box. It also reads, once, the per-country win chances from the war
 * object, the embassy statuses and alliance flags from the database, and the trade partners.
 * onDraw stretches all outlines so that their combined right and bottom edges meet the view's
 * edges. It fills each shape with GetColor, which checks Map's mode flags on every draw, and
 * outlines it. Then it writes each name in unscaled view pixels, sized and clipped to that
 * country's box.
 */
package garvavo.allcountriessimulatorsecond;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

import garvavo.allcountriessimulatorsecond.activity.Map;
import garvavo.allcountriessimulatorsecond.events.TradeGenerate;
import garvavo.allcountriessimulatorsecond.military.GeneralStaffArmy;
import garvavo.allcountriessimulatorsecond.military.GeneralstaffWar;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

/**
 * The world map of Map: one shape per country from Map.mPathString ("M x y L x y ... Z" per line,
 * in R.array.country order), coloured by Map's current mode. The data is read once here; the
 * shapes are scaled to fill the view.
 */
public class MapAdditional extends View {
    private final Map m_Map;
    private final Path[] m_Paths;
    private final RectF[] m_Rects;
    /**
     * Starts empty; RectF.union takes the first non-empty box whole and then grows to cover each
     * later one. Only right and bottom are used for scaling, so the map is stretched from the
     * origin.
     */
    private final RectF m_Bounds = new RectF();
    private final String[] nameCountry;
    private final int m_ID_Country;
    private final boolean[] m_Posolstvo, m_Torgovyi;
    /**
     * GetColor turns this into red and green channels, so values from 0 to 1 keep both in range;
     * for example 0.25 gives rgb(165, 50, 40).
     */
    private final float[] m_WinChance;
    /**
     * Stays false when the organization table has no row.
     */
    private boolean m_Dogovor = false;
    private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapAdditional(Context context, Map map, GeneralstaffWar war, GeneralStaffArmy army) {
        super(context);
        m_Map = map;
        nameCountry = getResources().getStringArray(R.array.country);
        m_ID_Country = new StartData(context).GetId();
        // Every per-country array is sized by the number of outlines, not by the name array; the
        // label loop guards against the difference.
        int count = map.mPathString.size();
        m_Paths = new Path[count];
        m_Rects = new RectF[count];
        m_Posolstvo = new boolean[count];
        m_Torgovyi = new boolean[count];
        m_WinChance = new float[count];
        for (int i = 0; i < count; i++) {
            m_Paths[i] = ParsePath(map.mPathString.get(i));
            m_Rects[i] = new RectF();
            m_Paths[i].computeBounds(m_Rects[i], true);
            m_Bounds.union(m_Rects[i]);
            m_WinChance[i] = war.GetWinChance(i);
        }
        // Embassies: the saved statuses, or by default 1 for every country poorer per head than ours.
        Cursor c = DBHelper.getInstance(context).getWritableDatabase()
                .query("forreignaffairssecond", null, null, null, null, null, null);
        // Only the first row is read.
        if (c.moveToFirst()) {
            String status = c.getString(c.getColumnIndex("statusposolstva"));
            if (status != null) {
                String[] arrStatus = status.split(",");
                // A shorter status list leaves the remaining countries false, extra entries are
                // ignored, and any token other than "1" means no embassy.
                for (int i = 0; i < arrStatus.length && i < count; i++)
                    m_Posolstvo[i] = arrStatus[i].equals("1");
            }
        } else {
            float our = MyApplication.m_VVP[m_ID_Country] / Float.parseFloat(MyApplication.m_Population[m_ID_Country]);
            for (int i = 0; i < count; i++)
                m_Posolstvo[i] = our > MyApplication.m_VVP[i] / Float.parseFloat(MyApplication.m_Population[i]);
        }
        c.close();
        // Defence: a member of NATO or CSTO is defended against every attacker, as AttackUs decides.
        c = DBHelper.getInstance(context).getWritableDatabase()
                .query("organization", null, null, null, null, null, null);
        if (c.moveToFirst())
            m_Dogovor = c.getInt(c.getColumnIndex("nato")) == 1 || c.getInt(c.getColumnIndex("odkb")) == 1;
        c.close();
        // Partner indices at or beyond the number of outlines are skipped.
        List<Integer> partners = TradeGenerate.GetPartners(context);
        for (Integer p : partners)
            if (p < count) m_Torgovyi[p] = true;
    }

    /**
     * Tokens are split on runs of whitespace; "M" and "L" each consume the next two tokens as x
     * and y through the pre-increments, "Z" closes the subpath, and any other token is skipped.
     * For example, "M 0 0 L 10 0 L 10 5 Z" gives a closed triangle.
     */
    private static Path ParsePath(String line) {
        Path path = new Path();
        String[] t = line.trim().split("\\s+");
        for (int i = 0; i < t.length; i++) {
            if (t[i].equals("M"))
                path.moveTo(Float.parseFloat(t[++i]), Float.parseFloat(t[++i]));
            else if (t[i].equals("L"))
                path.lineTo(Float.parseFloat(t[++i]), Float.parseFloat(t[++i]));
            else if (t[i].equals("Z"))
                path.close();
        }
        return path;
    }

    /**
     * Checked in order: our own country first, then the embassy, trade and defence modes, else the
     * win-chance gradient. In defence mode every other country gets the same colour, because the
     * flag covers all of them.
     */
    private int GetColor(int i) {
        if (i == m_ID_Country)
            return Color.rgb(255, 193, 7);
        if (m_Map.m_Posolstvo_Bolean)
            return m_Posolstvo[i] ? Color.rgb(76, 175, 80) : Color.LTGRAY;
        if (m_Map.m_Torgovyi_Bolean)
            return m_Torgovyi[i] ? Color.rgb(33, 150, 243) : Color.LTGRAY;
        if (m_Map.m_Defense_Bolean)
            return m_Dogovor ? Color.rgb(63, 81, 181) : Color.LTGRAY;
        // Conquered: from red (we would lose) to green (we would win).
        return Color.rgb((int) (220 * (1 - m_WinChance[i])), (int) (200 * m_WinChance[i]), 40);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Independent x and y factors, so the map is stretched rather than kept in proportion; for
        // example, bounds right 1000 on a 2000-pixel-wide view give sx 2.
        float sx = getWidth() / m_Bounds.right, sy = getHeight() / m_Bounds.bottom;
        canvas.save();
        canvas.scale(sx, sy);
        for (int i = 0; i < m_Paths.length; i++) {
            m_Paint.setStyle(Paint.Style.FILL);
            m_Paint.setColor(GetColor(i));
            canvas.drawPath(m_Paths[i], m_Paint);
            m_Paint.setStyle(Paint.Style.STROKE);
            // Width 0 draws a one-pixel hairline whatever the canvas scale.
            m_Paint.setStrokeWidth(0);
            m_Paint.setColor(i == m_ID_Country ? Color.RED : Color.DKGRAY);
            canvas.drawPath(m_Paths[i], m_Paint);
        }
        // Restored before the labels so the text is not stretched by sx and sy.
        canvas.restore();
        m_Paint.setStyle(Paint.Style.FILL);
        m_Paint.setColor(Color.BLACK);
        m_Paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < m_Paths.length && i < nameCountry.length; i++) {
            RectF r = m_Rects[i];
            // One fifth of the country's on-screen height, shrunk to 90% of its on-screen width if
            // the text is wider. For example, size 20 measuring 300 pixels in a box 200 pixels
            // wide becomes 20 * 180 / 300 = 12.
            m_Paint.setTextSize(r.height() * sy / 5);
            float width = m_Paint.measureText(nameCountry[i]);
            if (width > r.width() * sx * 0.9f)
                m_Paint.setTextSize(m_Paint.getTextSize() * r.width() * sx * 0.9f / width);
            canvas.save();
            // Keeps a label from spilling outside its country's bounding box.
            canvas.clipRect(r.left * sx, r.top * sy, r.right * sx, r.bottom * sy);
            canvas.drawText(nameCountry[i], r.centerX() * sx, r.centerY() * sy, m_Paint);
            canvas.restore();
        }
    }
}
