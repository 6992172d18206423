/*
 * A width and height pair compared by value, used in the preview and picture size lists and in
 * size selection.
 */
package camera;

public class CameraSize {

    int w;
    int h;

    public CameraSize(int w, int h) {
        this.w = w;
        this.h = h;
    }

    public int getHeight() {
        return h;
    }

    public int getWidth() {
        return w;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraSize)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        CameraSize other = (CameraSize) o;
        return other.getWidth() == this.getWidth() && other.getHeight() == this.getHeight();
    }
}
