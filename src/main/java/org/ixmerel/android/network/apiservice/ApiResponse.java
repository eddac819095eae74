/*
 * Holds one server reply as four slots of the same type T plus a success string. Each caller reads
 * only the slot its endpoint fills; for example, with T as List<TjDao>, getBuswayTracking returns
 * that list. Slots that are never set stay null.
 */
package org.ixmerel.android.network.apiservice;

public class ApiResponse<T> {

	private T buswaytracking;
	private T listHalte;
	private T alerts;
	private T status;
	private String success;


	public T getBuswayTracking() {
		return buswaytracking;
	}

	public void setBuswayTracking(T buswaytracking) {
		this.buswaytracking = buswaytracking;
	}

	public T getAlerts() {
		return alerts;
	}

	public void setAlerts(T alerts) {
		this.alerts = alerts;
	}

	public T getStatus() {
		return status;
	}

	public void setStatus(T status) {
		this.status = status;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public T getListHalte() {
		return listHalte;
	}

	public void setListHalte(T listHalte) {
		this.listHalte = listHalte;
	}
}
