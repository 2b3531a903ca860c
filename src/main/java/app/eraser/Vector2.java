package app.eraser;

import android.graphics.PointF;

/** A 2-D vector, such as the line between two fingers. */
public class Vector2 extends PointF {
    public Vector2() {
    }

    public Vector2(float x, float y) {
        super(x, y);
    }

    public void set(Vector2 other) {
        set(other.x, other.y);
    }

    /** The angle in degrees that turns vector1 onto vector2, from -180 to 180. */
    public static float getAngle(Vector2 vector1, Vector2 vector2) {
        double angle = Math.toDegrees(Math.atan2(vector2.y, vector2.x) - Math.atan2(vector1.y, vector1.x));
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }
        return (float) angle;
    }
}
