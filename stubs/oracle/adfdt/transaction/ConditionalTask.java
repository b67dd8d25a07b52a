// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.transaction;

/**
 * Decides whether a transaction's task has anything to do.
 */
public interface ConditionalTask {

    boolean canRun();
}
