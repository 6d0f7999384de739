package tschipp.carryon.common.carry;

/** Stand-in for Carry On's carry state of one player. */
public class CarryOnData {

    private boolean carrying;

    public boolean isCarrying() {
        return carrying;
    }

    /** Picks up (true) or puts down (false) what the player carries. */
    public void setCarrying(boolean carrying) {
        this.carrying = carrying;
    }
}
