/*
 * Gives a damped spring's position and velocity at any time without stepping: displacement picks
 * the underdamped, critical or overdamped closed form from the damping ratio. A caller sets the
 * start position and then calls setEndPosition, which also fixes the start velocity, before asking
 * getPositionAt or getVelocity for a time. isAtEquilibrium then tests a sampled position and
 * velocity against the end. All state is plain fields, with no locking.
 */
package common.ui.motion;

/**
 * Damped spring of unit mass, solved in closed form: from a start position with a start velocity
 * towards an end position. Times are in seconds from the start.
 */
public class SpringMotion {
    /**
     * The velocity tolerance is this many times the position tolerance: with valueThreshold 0.01,
     * a speed under 0.625 still counts as at rest.
     */
    private static final float VELOCITY_THRESHOLD_RATIO = 62.5f;
    /**
     * Half-width, in seconds, of the central difference that getVelocity takes.
     */
    private static final float DERIVATIVE_STEP = 0.0005f;

    private final float damping;
    private final float stiffness;
    private float valueThreshold;
    private float startPosition;
    private float endPosition;
    private float startVelocity;

    /**
     * @param damping damping coefficient
     * @param stiffness spring constant
     * @param valueThreshold how close to the end counts as there
     */
    public SpringMotion(float damping, float stiffness, float valueThreshold) {
        this.damping = damping;
        this.stiffness = stiffness;
        this.valueThreshold = valueThreshold;
    }

    public void setValueThreshold(float valueThreshold) {
        this.valueThreshold = valueThreshold;
    }

    public void setStartPosition(float startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * @param end the rest position
     * @param velocity the start velocity, units per second
     * @param time unused start time (-1 = now); the caller keeps its own clock
     */
    public void setEndPosition(float end, float velocity, long time) {
        this.endPosition = end;
        this.startVelocity = velocity;
    }

    public float getEndPosition() {
        return endPosition;
    }

    /**
     * @param time seconds from the start
     * @return the position then
     */
    public float getPositionAt(float time) {
        return endPosition + (float) displacement(time);
    }

    /**
     * @param time seconds from the start
     * @return the velocity then
     */
    public float getVelocity(float time) {
        // Central difference of the displacement; endPosition cancels out, so it is left out here.
        return (float) ((displacement(time + DERIVATIVE_STEP) - displacement(time - DERIVATIVE_STEP))
                / (2 * DERIVATIVE_STEP));
    }

    /**
     * @param value a position
     * @param velocity a velocity
     * @return true when both are close enough to rest at the end
     */
    public boolean isAtEquilibrium(float value, float velocity) {
        return Math.abs(value - endPosition) < valueThreshold
                && Math.abs(velocity) < valueThreshold * VELOCITY_THRESHOLD_RATIO;
    }

    private double displacement(double time) {
        // Offset from the rest point; omega is the natural frequency for unit mass and zeta the
        // damping ratio. Example: stiffness 100 and damping 20 give omega 10 and zeta 1, which
        // takes the critical branch.
        double x0 = startPosition - endPosition;
        double omega = Math.sqrt(stiffness);
        double zeta = damping / (2 * omega);
        if (zeta < 1) {
            double omegaD = omega * Math.sqrt(1 - zeta * zeta);
            return Math.exp(-zeta * omega * time) * (x0 * Math.cos(omegaD * time)
                    + (startVelocity + zeta * omega * x0) / omegaD * Math.sin(omegaD * time));
        }
        if (zeta == 1) {
            return (x0 + (startVelocity + omega * x0) * time) * Math.exp(-omega * time);
        }
        double root = omega * Math.sqrt(zeta * zeta - 1);
        double r1 = -zeta * omega + root;
        double r2 = -zeta * omega - root;
        // c1 and the other weight x0 - c1 are chosen so that the motion starts at offset x0 with
        // slope startVelocity.
        double c1 = (startVelocity - r2 * x0) / (r1 - r2);
        return c1 * Math.exp(r1 * time) + (x0 - c1) * Math.exp(r2 * time);
    }
}
