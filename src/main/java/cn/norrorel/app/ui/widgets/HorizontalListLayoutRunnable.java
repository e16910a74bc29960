package cn.norrorel.app.ui.widgets;

//Runnable that requests a relayout of the list
final class HorizontalListLayoutRunnable implements Runnable{
    final HorizontalListView owner;

    HorizontalListLayoutRunnable(HorizontalListView owner){
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Only requests a layout of the owner list; it does no layout work itself.
        owner.requestLayout();
    }
}
