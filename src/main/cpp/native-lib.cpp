// native-lib: the route spline behind com.cyberex.mytravel.util.SplineMath.
// A centripetal Catmull-Rom spline runs through every marker (latitude/longitude in degrees);
// each segment between two markers is sampled at POINTS_PER_SEGMENT points. The last spline
// built is kept for the length and position queries that follow. Lengths are in metres.
#include <jni.h>
#include <algorithm>
#include <cmath>
#include <vector>

namespace {

const int POINTS_PER_SEGMENT = 32;
const double EARTH_RADIUS_M = 6371008.8;

struct Pt { double lat, lng; };

// The kept spline: its points and, per segment, the cumulative length at each of its points.
std::vector<Pt> gPoints;
std::vector<std::vector<double>> gSegmentLengths;

double haversine(const Pt &a, const Pt &b) {
    double rad = M_PI / 180.0;
    double dLat = (b.lat - a.lat) * rad, dLng = (b.lng - a.lng) * rad;
    double h = std::sin(dLat / 2) * std::sin(dLat / 2)
               + std::cos(a.lat * rad) * std::cos(b.lat * rad) * std::sin(dLng / 2) * std::sin(dLng / 2);
    return 2 * EARTH_RADIUS_M * std::asin(std::sqrt(std::min(1.0, h)));
}

Pt lerp(const Pt &a, const Pt &b, double t) {
    return {a.lat + (b.lat - a.lat) * t, a.lng + (b.lng - a.lng) * t};
}

// Knot step of the centripetal parametrisation (square root of the chord length).
double knot(const Pt &a, const Pt &b) {
    double d = std::sqrt(std::hypot(b.lat - a.lat, b.lng - a.lng));
    return d < 1e-9 ? 1e-9 : d;
}

// Point at fraction u of the segment p1 -> p2 with neighbours p0 and p3 (Barry-Goldman).
Pt catmullRom(const Pt &p0, const Pt &p1, const Pt &p2, const Pt &p3, double u) {
    double t0 = 0, t1 = t0 + knot(p0, p1), t2 = t1 + knot(p1, p2), t3 = t2 + knot(p2, p3);
    double t = t1 + (t2 - t1) * u;
    Pt a1 = lerp(p0, p1, (t - t0) / (t1 - t0));
    Pt a2 = lerp(p1, p2, (t - t1) / (t2 - t1));
    Pt a3 = lerp(p2, p3, (t - t2) / (t3 - t2));
    Pt b1 = lerp(a1, a2, (t - t0) / (t2 - t0));
    Pt b2 = lerp(a2, a3, (t - t1) / (t3 - t1));
    return lerp(b1, b2, (t - t1) / (t2 - t1));
}

// The spline through the markers; the ends are extended by mirroring their neighbours.
std::vector<Pt> interpolate(const std::vector<Pt> &m) {
    std::vector<Pt> out;
    size_t n = m.size();
    if (n < 2) return m;
    for (size_t i = 0; i + 1 < n; i++) {
        Pt p0 = i > 0 ? m[i - 1] : lerp(m[1], m[0], 2.0);
        Pt p3 = i + 2 < n ? m[i + 2] : lerp(m[n - 2], m[n - 1], 2.0);
        out.push_back(m[i]);
        for (int j = 1; j < POINTS_PER_SEGMENT; j++)
            out.push_back(catmullRom(p0, m[i], m[i + 1], p3, (double) j / POINTS_PER_SEGMENT));
    }
    out.push_back(m[n - 1]);
    return out;
}

std::vector<Pt> readPoints(JNIEnv *env, jdoubleArray array) {
    jsize len = env->GetArrayLength(array);
    std::vector<double> flat(len);
    env->GetDoubleArrayRegion(array, 0, len, flat.data());
    std::vector<Pt> pts;
    for (jsize i = 0; i + 1 < len; i += 2) pts.push_back({flat[i], flat[i + 1]});
    return pts;
}

jdoubleArray toArray(JNIEnv *env, const std::vector<Pt> &pts) {
    std::vector<double> flat;
    for (const Pt &p : pts) { flat.push_back(p.lat); flat.push_back(p.lng); }
    jdoubleArray result = env->NewDoubleArray((jsize) flat.size());
    env->SetDoubleArrayRegion(result, 0, (jsize) flat.size(), flat.data());
    return result;
}

// Point at length dist (metres) into segment i of the kept spline, along its sampled points.
Pt segmentPoint(size_t i, double dist) {
    const std::vector<double> &cum = gSegmentLengths[i];
    size_t base = i * POINTS_PER_SEGMENT;
    size_t k = std::upper_bound(cum.begin(), cum.end(), dist) - cum.begin();
    if (k == 0) return gPoints[base];
    if (k >= cum.size()) return gPoints[base + cum.size() - 1];
    double piece = cum[k] - cum[k - 1];
    return lerp(gPoints[base + k - 1], gPoints[base + k], piece > 0 ? (dist - cum[k - 1]) / piece : 0);
}

// Point at distance dist (metres) from the start of the kept spline.
Pt pointByDist(double dist) {
    if (gSegmentLengths.empty()) return gPoints.empty() ? Pt{0, 0} : gPoints[0];
    for (size_t i = 0; i < gSegmentLengths.size(); i++) {
        double length = gSegmentLengths[i].back();
        if (dist <= length || i + 1 == gSegmentLengths.size()) return segmentPoint(i, dist);
        dist -= length;
    }
    return gPoints.back();
}

}  // namespace

extern "C" {

JNIEXPORT jdoubleArray JNICALL
Java_com_cyberex_mytravel_util_SplineMath_SplinePointsInterpilationJNI(JNIEnv *env, jobject, jdoubleArray splinePoints) {
    gPoints = interpolate(readPoints(env, splinePoints));
    gSegmentLengths.clear();
    for (size_t base = 0; base + POINTS_PER_SEGMENT < gPoints.size(); base += POINTS_PER_SEGMENT) {
        std::vector<double> cum(1, 0.0);
        for (int j = 1; j <= POINTS_PER_SEGMENT; j++)
            cum.push_back(cum.back() + haversine(gPoints[base + j - 1], gPoints[base + j]));
        gSegmentLengths.push_back(cum);
    }
    return toArray(env, gPoints);
}

JNIEXPORT jdoubleArray JNICALL
Java_com_cyberex_mytravel_util_SplineMath_SplinePointsByDistJNI(JNIEnv *env, jobject, jfloat dist0, jfloat dist1) {
    return toArray(env, {pointByDist(dist0), pointByDist(dist1)});
}

JNIEXPORT jdoubleArray JNICALL
Java_com_cyberex_mytravel_util_SplineMath_SplinePosByLengthJNI(JNIEnv *env, jobject, jint segment, jfloat fraction) {
    if (segment < 0 || (size_t) segment >= gSegmentLengths.size()) return toArray(env, {pointByDist(0)});
    double t = std::max(0.0f, std::min(1.0f, fraction));
    return toArray(env, {segmentPoint(segment, t * gSegmentLengths[segment].back())});
}

JNIEXPORT jfloat JNICALL
Java_com_cyberex_mytravel_util_SplineMath_SplineLengthJNI(JNIEnv *, jobject, jint segment) {
    if (segment < 0 || (size_t) segment >= gSegmentLengths.size()) return 0;
    return (jfloat) gSegmentLengths[segment].back();
}

// The input is the markers followed by the point: returns the index the point takes among the
// markers, that is one past the segment whose part of the spline passes nearest to it. Ends
// stay ends, so the result lies in 1..markers-1. The kept spline is left as it is.
JNIEXPORT jint JNICALL
Java_com_cyberex_mytravel_util_SplineMath_SplineNearestPointOfMarkerJNI(JNIEnv *env, jobject, jdoubleArray pointsInSpline) {
    std::vector<Pt> markers = readPoints(env, pointsInSpline);
    if (markers.empty()) return 0;
    Pt p = markers.back();
    markers.pop_back();
    if (markers.size() < 2) return (jint) markers.size();
    std::vector<Pt> spline = interpolate(markers);
    // Local plane around the point: longitude degrees shrink with the latitude's cosine.
    double kx = std::cos(p.lat * M_PI / 180.0);
    double best = INFINITY;
    size_t bestPiece = 0;
    for (size_t k = 0; k + 1 < spline.size(); k++) {
        double ax = (spline[k].lng - p.lng) * kx, ay = spline[k].lat - p.lat;
        double bx = (spline[k + 1].lng - p.lng) * kx, by = spline[k + 1].lat - p.lat;
        double dx = bx - ax, dy = by - ay, len2 = dx * dx + dy * dy;
        double t = len2 > 0 ? std::max(0.0, std::min(1.0, -(ax * dx + ay * dy) / len2)) : 0;
        double d = std::hypot(ax + dx * t, ay + dy * t);
        if (d < best) { best = d; bestPiece = k; }
    }
    return (jint) (bestPiece / POINTS_PER_SEGMENT + 1);
}

}
