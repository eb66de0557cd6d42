/*
 * Stand-in for the Studio's API (the Studio cannot be had here).
 */
package dreisoft.tresos.guidedconfig.api.backend;

import dreisoft.tresos.guidedconfig.api.context.ECUConfigContext;
import dreisoft.tresos.guidedconfig.api.memento.AbstractMementoFactory;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import java.util.List;

/**
 * The part of a wizard that the Studio runs on Finish.
 */
public abstract class AbstractBackend {
    private Memento memento;

    /**
     * @return the statuses of the run
     */
    public abstract List<APIOperationStatus> doRun();

    /**
     * @return the factory of this wizard's mementos
     */
    public abstract AbstractMementoFactory doGetMementoFactory();

    /**
     * The root memento, made with this backend's own factory on first use. The host hands the same
     * memento to the wizard's page.
     *
     * @return the root memento
     */
    public Memento getMemento() {
        if (memento == null) {
            memento = doGetMementoFactory().getMemento(null, getClass().getName());
        }
        return memento;
    }

    /**
     * @return the id of the configuration the wizard runs on
     */
    public String getConfigurationId() {
        return ECUConfigContext.getInstance().getConfigurationId();
    }
}
