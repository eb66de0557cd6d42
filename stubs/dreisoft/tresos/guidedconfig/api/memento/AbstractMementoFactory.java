/*
 * Stand-in for the Studio's API (the Studio cannot be had here).
 */
package dreisoft.tresos.guidedconfig.api.memento;

/**
 * Makes a wizard's mementos; the root memento has no parent.
 */
public abstract class AbstractMementoFactory {
    /**
     * @param parent the parent memento, null for the root
     * @param id the new memento's id
     * @return the new memento
     */
    public abstract Memento getMemento(Memento parent, String id);
}
