// Stand-in for the platform's marker of a linked payment service.
package kd.ebg.aqap.business.payment.atomic;

public interface INativeLinkPayable {
}
