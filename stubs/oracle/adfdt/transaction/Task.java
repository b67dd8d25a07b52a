// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.transaction;

/**
 * A change to the page definition, run under a transaction.
 */
public interface Task {

    void run();
}
