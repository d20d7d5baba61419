/*
 * List adapter that, when the last row is drawn and a footer is attached, sets the footer's
 * progress and notice views from four flags and may call the OnShowLast listener with 0 to ask for
 * more data. Subclasses build rows in getMyView, which getView calls after this footer step. The
 * setters change the flags and call notifyDataSetChanged (except setLoadAll) so the list redraws
 * and the footer is updated. The footer click handler retries after a network error, or calls the
 * listener again once loadAll is set. The listener is called without a null check, so
 * setOnShowLast must run before the footer is clicked or the last row is drawn.
 */
package cn.galvetor.teacher.adapter.impl;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.view.ListViewFoot;
import cn.galvetor.teacher.view.OnShowLast;

public abstract class AutoLoadingListAdapter<T> extends FLBaseAdapter<T> {

    /**
     * True while a request is in flight; it stops every redraw of the last row from firing another
     * request.
     */
    private boolean loading;
    private boolean autoLoading;
    private boolean loadAll;
    private boolean netError;

    private OnShowLast onShowLast;

    private ListViewFoot footer;

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public boolean getAutoLoading() {
        return autoLoading;
    }

    /**
     * Clears loading and netError, so with autoLoading true the next draw of the last row starts a
     * new request.
     */
    public void setAutoLoading(boolean autoLoading) {
        this.autoLoading = autoLoading;
        this.loading=false;
        this.netError=false;
        notifyDataSetChanged();
    }

    /**
     * Clears autoLoading and loading, so the footer shows the notice and waits for a click instead
     * of requesting again.
     */
    public void setNetError(boolean netError) {
        this.netError = netError;
        this.autoLoading = false;
        this.loading=false;
        notifyDataSetChanged();
    }

    /**
     * No redraw here; the footer changes on the next getView of the last row.
     */
    public void setLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
    }

    public void setOnShowLast(OnShowLast onShowLast) {
        this.onShowLast = onShowLast;
        Log.d("TTT", "AutoLoadingListAdapter onShowLast " + onShowLast);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // On an empty list getCount() - 1 is -1, which no position matches, so no request starts.
        if (position == getCount() - 1 && footer!=null) {
            Log.d("TTT", "AutoLoadingListAdapter getView ");
            Log.d("TTT", "AutoLoadingListAdapter loadAll " + loadAll);
            Log.d("TTT", "AutoLoadingListAdapter netError " + netError);

            // The order sets priority: loadAll wins over netError, which wins over autoLoading.
            if (loadAll) {
                footer.progressView.setVisibility(View.INVISIBLE);
                footer.notice.setVisibility(View.VISIBLE);
                footer.noticeTextView.setText(R.string.loading_all);
            }else if (netError) {
                footer.progressView.setVisibility(View.INVISIBLE);
                footer.notice.setVisibility(View.VISIBLE);
                footer.noticeTextView.setText(R.string.loading_more);
            } else if (autoLoading) {
                if(loading) {
                    footer.progressView.setVisibility(View.VISIBLE);
                    footer.notice.setVisibility(View.INVISIBLE);
                }
                else{
                    // Loading is set before the listener runs, so a redraw caused by the request
                    // sees it and does not request twice.
                    loading=true;
                    footer.progressView.setVisibility(View.VISIBLE);
                    footer.notice.setVisibility(View.INVISIBLE);
                    onShowLast.onShowLast(0);
                }
            } else if (!loading) {
                loading=true;
                footer.progressView.setVisibility(View.VISIBLE);
                footer.notice.setVisibility(View.INVISIBLE);
                onShowLast.onShowLast(0);
            }
        }
        return getMyView(position, v, parent);
    }

    public abstract View getMyView(int position, View v, ViewGroup parent);

    public ListViewFoot getFooter() {
        return footer;
    }

    public void setFooter(ListViewFoot listViewFoot) {
        this.footer = listViewFoot;
        if(listViewFoot!=null) {
            Log.d("TTT", "AutoLoadingListAdapter setFooter  listViewFoot :" + footer);
            listViewFoot.footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TTT", "AutoLoadingListAdapter getView neterror");
                    // Retry: switches back to auto loading, marks a request as running, redraws to
                    // show progress, then calls the listener.
                    if (netError) {
                        netError = false;
                        autoLoading=true;
                        loading=true;
                        notifyDataSetChanged();
                        onShowLast.onShowLast(0);
                    }
                    else if(loadAll){
                        Log.d("TTT", "AutoLoadingListAdapter getView loadAll");
                        onShowLast.onShowLast(0);
                    }
                }
            });
        }
    }
}
