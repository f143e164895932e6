/*
 * A Runnable that empties the owner's current reference, then tells the owner it was cleared.
 */
package unnamed;

class ClearOwnerTask implements Runnable {
    final ReferenceOwner owner;

    ClearOwnerTask(ReferenceOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.current.set(null);
        this.owner.onReferenceCleared();
    }
}
