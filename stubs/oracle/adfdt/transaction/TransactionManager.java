// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.transaction;

/**
 * Runs changes to a page definition; the stand-in keeps no undo history.
 */
public class TransactionManager {

    public void runTaskUnderTransaction(String name, Task task) {
        task.run();
    }

    public void runTaskUnderTransactionForCondition(String name, ConditionalTask condition, Task task) {
        if (condition.canRun()) {
            task.run();
        }
    }
}
