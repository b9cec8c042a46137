/*
 * Wraps a call to refreshItems on the given list view, so a refresh can be queued wherever a
 * Runnable is accepted.
 */
package com.alnofen.pay.utility.ui.list;

final class ListRefreshRunnable implements Runnable
{
    private MOmnipotentListView listView;

    ListRefreshRunnable(MOmnipotentListView listView)
    {
        this.listView = listView;
    }

    @Override
    public final void run()
    {
        listView.refreshItems();
    }
}
