/*
 * Declares three no-argument callbacks for coins added, spent and updated.
 */
package com.zenritec.photoeditor.useless;

public interface INotifiycoins {

    void onCoinsAdded();
    void onCoinsSpent();
    void onCoinsUpdated();
}
