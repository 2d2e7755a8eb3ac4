/*
 * Static plane-geometry helpers for the badge view: angle conversion, quadrant numbering of a
 * point around a centre, a pair of points offset along a slope, and Euclidean distance.
 */
package com.vellevan.laikeyi.widget.bagdeview;

import android.graphics.PointF;

import java.util.List;

public class GeometryUtils {

    public static double radiansToDegrees(double radians) {
        // For example, Math.PI gives 180 and Math.PI/2 gives 90.
        return 360d * (radians / (2 * Math.PI));
    }

    /**
     * 按象限序号累加 90° 的弧度，负角先加上 90°
     */
    public static double quadrantAngle(double angle, int radiant) {
        final double radAngle = Math.PI / 2;
        // Example: angle -0.5 and radiant 2 give PI/2 + (-0.5 + PI/2), about 1.5708 + 1.0708 =
        // 2.6416 radians.
        return (radiant - 1) * radAngle + (angle < 0 ? angle + radAngle : angle);
    }

    /**
     * 获取两点所在象限
     */
    public static int quadrant(PointF centre, PointF pointTouch) {
        // Numbering as coded: touch with smaller x and smaller y returns 4, smaller x and larger y
        // returns 1, larger x and smaller y returns 3, and larger x and larger y returns 2. An
        // equal x or y returns -1.
        if (centre.x > pointTouch.x) {
            if (centre.y > pointTouch.y) {
                return 4;
            } else if (centre.y < pointTouch.y) {
                return 1;
            }
        } else if (centre.x < pointTouch.x) {
            if (centre.y > pointTouch.y) {
                return 3;
            } else if (centre.y < pointTouch.y) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * 沿斜率 slope 的方向在圆心两侧各取一点；slope 为空时沿水平方向
     */
    public static void addOffsetPoints(PointF centre, float radius, Double slope, List<PointF> points) {
        float ox, oy;
        if (slope != null) {
            // atan gives an angle in (-PI/2, PI/2), so ox is never negative. Adding and
            // subtracting covers both sides. For slope 1 and radius 10, ox and oy are both about
            // 7.07.
            float radian = (float) Math.atan(slope);
            ox = (float) (Math.cos(radian) * radius);
            oy = (float) (Math.sin(radian) * radius);
        } else {
            ox = radius;
            oy = 0;
        }

        // The positive-offset point is always appended before the negative one.
        points.add(new PointF(centre.x + ox, centre.y + oy));
        points.add(new PointF(centre.x - ox, centre.y - oy));
    }

    public static float distance(PointF first, PointF second) {
        return (float) Math.sqrt(Math.pow(first.x - second.x, 2) + Math.pow(first.y - second.y, 2));
    }
}
