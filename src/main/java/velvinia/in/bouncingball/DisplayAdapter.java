/*
 * Feeds a list view from two parallel string lists, showing the id and gpoint at each position in
 * two text views of an inflated row. The id list sets the row count, so gpoint must hold at least
 * as many entries. Rows are reused through a Holder stored as the view tag, so the two text views
 * are looked up only when a row is first inflated.
 */
package velvinia.in.bouncingball;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class DisplayAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> id;
    private ArrayList<String> gpoint;

    public DisplayAdapter(Context c,  ArrayList<String> id, ArrayList<String> gpoint ) {
        mContext = c;
        this.id = id;
        this.gpoint = gpoint;
    }

    @Override
    public int getCount() {
        return id.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }




    @Override
    public View getView(final int pos, View child, ViewGroup parent) {
        Holder mHolder;
        LayoutInflater layoutInflater;
        // A null child means no recycled row is offered, so a new row is inflated and its text
        // views are cached in a fresh Holder.
        if (child == null) {
            layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            child = layoutInflater.inflate(R.layout.activity_main, null);
            mHolder = new Holder();
            mHolder.txtid = child.findViewById(R.id.txtid);
            mHolder.txtgpoint = child.findViewById(R.id.txtgpoint);

            child.setTag(mHolder);

        } else {
            mHolder = (Holder) child.getTag();
        }

        mHolder.txtid.setText(id.get(pos));
        mHolder.txtgpoint.setText(gpoint.get(pos));


        return child;
    }

    public class Holder {
        TextView txtid;
        TextView txtgpoint;

    }
}
