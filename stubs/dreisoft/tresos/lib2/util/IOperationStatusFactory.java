/*
 * Stand-in for the Studio's API (the Studio cannot be had here).
 */
package dreisoft.tresos.lib2.util;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import java.util.Date;

/**
 * Makes the operation statuses of one kind from their codes.
 *
 * @param <T> the kind of status
 */
public interface IOperationStatusFactory<T extends APIOperationStatus> {
    /**
     * @param code the status code
     * @param params the message parameters
     * @return the status
     */
    T newStatus(String code, Object[] params);

    /**
     * @param code the status code
     * @param params the message parameters
     * @param timestamp when the status arose
     * @return the status
     */
    T newStatus(String code, Object[] params, Date timestamp);
}
