package melrenex.ds.efd;

public class Var {
    /** Set when leaving ResultPage on every seventh entry view; SearchPage then asks to rate. */
    public static boolean promptRate;
}
