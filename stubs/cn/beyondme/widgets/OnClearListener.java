package cn.beyondme.widgets;

/** Stand-in for the beyondme widgets' clear callback: called after the clear button emptied the field. */
public interface OnClearListener {

    void onClear();
}
