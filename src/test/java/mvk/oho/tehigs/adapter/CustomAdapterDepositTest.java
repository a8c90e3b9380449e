/*
 * Binds four ModelDeposit rows through CustomAdapterDeposit into one reused view holder. It checks
 * the shown fields and the colour each status gives the status text. Statuses 3, 1 and 2 each set
 * a colour, and status 0 keeps the colour set by the previous bind.
 */
package mvk.oho.tehigs.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.model.ModelDeposit;

@RunWith(RobolectricTestRunner.class)
public class CustomAdapterDepositTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private static String text(RecyclerView.ViewHolder h, int id) {
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheRequestAndColourItsStatus() {
        List<ModelDeposit> list = new ArrayList<>();
        // Statuses run 3, 1, 2, 0 so that the last row, which has no colour of its own, follows a
        // red one; counts start at 1 and follow the list size.
        for (int status : new int[]{3, 1, 2, 0}) {
            ModelDeposit m = new ModelDeposit();
            m.setTypeContent(1);
            m.setCount(list.size() + 1);
            m.setDate("01/02/2024");
            m.setTime("10:15");
            m.setYod("1500");
            m.setBank("KBank");
            m.setNumOfAccount("123-4");
            m.setStatus(status);
            m.setMsg("msg" + status);
            list.add(m);
        }
        CustomAdapterDeposit adapter = new CustomAdapterDeposit(context, list);
        RecyclerView.ViewHolder h = adapter.createViewHolder(new LinearLayout(context), 1);
        // The status TextView is fetched once, and every bind below rewrites this same view, which
        // is how a colour can carry over.
        TextView status = h.itemView.findViewById(R.id.tvDepStatus);

        adapter.bindViewHolder(h, 0);
        assertEquals("1", text(h, R.id.tvDepCount));
        assertEquals("01/02/2024", text(h, R.id.tvDepDateSave));
        assertEquals("10:15", text(h, R.id.tvTimeSave));
        // The amount 1500 is shown with grouping and two decimals.
        assertEquals("1,500.00", text(h, R.id.tvDepYod));
        assertEquals("KBank", text(h, R.id.tvDepNameBank));
        assertEquals("123-4", text(h, R.id.tvDepCodeBank));
        assertEquals("msg3", status.getText().toString());
        assertEquals(context.getResources().getColor(R.color.color_text_back), status.getCurrentTextColor());

        adapter.bindViewHolder(h, 1);
        // Status 1 switches the same TextView to color_lot_iii_i, and status 2 below switches it
        // to red.
        assertEquals(context.getResources().getColor(R.color.color_lot_iii_i), status.getCurrentTextColor());

        adapter.bindViewHolder(h, 2);
        assertEquals(context.getResources().getColor(R.color.color_text_red), status.getCurrentTextColor());

        // any other status keeps the colour the row already had
        adapter.bindViewHolder(h, 3);
        assertEquals("msg0", status.getText().toString());
        assertEquals(context.getResources().getColor(R.color.color_text_red), status.getCurrentTextColor());
    }
}
