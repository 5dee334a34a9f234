package garvavo.allcountriessimulatorsecond.events;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Random;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

/**
 * The notice shown by the events and the military classes. It uses the shared dialogdisaster
 * layout: a title, the text and up to two more lines, with one button that closes it. UI thread
 * only; the context must be the calling screen.
 */
public class EventDialog {

    public static void Show(Context context, String title, String text, String line1, String line2) {
        final Activity owner = (Activity) context;
        final Dialog dialog = new Dialog(owner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = (LinearLayout) View.inflate(owner, R.layout.dialogdisaster, null);
        // At least 60 percent of the visible frame wide, like the screens' own dialogs.
        Rect rect = new Rect();
        owner.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        layout.setMinimumWidth((int) (rect.width() * 0.6f));

        SetLine(layout, R.id.textView224, title);
        SetLine(layout, R.id.textView230, text);
        SetLine(layout, R.id.textView232, line1);
        SetLine(layout, R.id.textView234, line2);
        layout.findViewById(R.id.button21).setVisibility(View.GONE);
        Button ok = (Button) layout.findViewById(R.id.button22);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        try {
            if (!owner.isFinishing()) dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * One city of the comma-separated list; a null list means the player's country's cities from
     * countrycity. No view work, so any thread may call it.
     */
    public static String PickCity(Context context, String cityList, Random random) {
        if (cityList == null) {
            cityList = context.getResources().getStringArray(R.array.countrycity)[new StartData(context).GetId()];
        }
        String[] cities = cityList.split(",");
        return cities[random.nextInt(cities.length)];
    }

    // Whole numbers grouped in thousands, as the screens show population.
    public static String Number(double value) {
        return new DecimalFormat("#,###").format(value);
    }

    // A null line is hidden.
    private static void SetLine(LinearLayout layout, int id, String text) {
        TextView tv = (TextView) layout.findViewById(id);
        if (text == null) tv.setVisibility(View.GONE);
        else tv.setText(text);
    }
}
