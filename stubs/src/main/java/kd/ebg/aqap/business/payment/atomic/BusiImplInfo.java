// Stand-in for the platform's routing result of a payment.
package kd.ebg.aqap.business.payment.atomic;

public class BusiImplInfo {
}
