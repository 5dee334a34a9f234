package garvavo.allcountriessimulatorsecond.events;

import android.app.Activity;
import android.content.Context;

import garvavo.allcountriessimulatorsecond.R;

/**
 * Hints for an indicator shown in red: popularity below 30, or population below a third of the
 * start. The screen drives the flags in its daily tick: m_popularity / m_population latch at 1
 * once a hint is queued during a dip, and m_Is_Show_* ask the UI pass to show it once.
 */
public class DialogHelpMinRes {
    public volatile int m_popularity = 0;
    public volatile int m_population = 0;
    public volatile int m_Is_Show_popularity = 0;
    public volatile int m_Is_Show_population = 0;

    private final Context m_Context;
    private final Activity m_Owner;

    public DialogHelpMinRes(Context context, Activity owner) {
        m_Context = context;
        m_Owner = owner;
    }

    public void SetPopularity(int value) {
        m_popularity = value;
    }

    public void SetPopulation(int value) {
        m_population = value;
    }

    public void Set_Is_Show_Popularity(int value) {
        m_Is_Show_popularity = value;
    }

    public void Set_Is_Show_Population(int value) {
        m_Is_Show_population = value;
    }

    // UI thread.
    public void ShowDialogPopularity() {
        EventDialog.Show(m_Owner, m_Context.getString(R.string.helpminres1), m_Context.getString(R.string.helpminres2), null, null);
    }

    // UI thread.
    public void ShowDialogPopulation() {
        EventDialog.Show(m_Owner, m_Context.getString(R.string.helpminres3), m_Context.getString(R.string.helpminres4), null, null);
    }
}
