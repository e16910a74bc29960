package kankan.wheel.widget;

/** Stand-in for the android-wheel change listener: a(index) gets the wheel's new current item. */
public interface b {

    void a(int index);
}
