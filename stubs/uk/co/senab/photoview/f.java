package uk.co.senab.photoview;

/** Stand-in for PhotoView's photo-tap listener: a() runs on a single tap on the shown picture. */
public interface f {

    void a();
}
