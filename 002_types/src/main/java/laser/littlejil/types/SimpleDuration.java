/*
 * Stores a duration as three separate int bean properties with getter and setter pairs, so
 * introspection finds hours, minutes and seconds as writable. Setters accept any int, including
 * negatives or values above 59; nothing normalizes them, and all three start at zero.
 */
package laser.littlejil.types;

import java.io.Serializable;

/**
 * A duration in hours, minutes and seconds, edited by SimpleDurationCustomizer.
 */
public class SimpleDuration implements Serializable {

    private static final long serialVersionUID = 1L;

    private int hours;
    private int minutes;
    private int seconds;

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
