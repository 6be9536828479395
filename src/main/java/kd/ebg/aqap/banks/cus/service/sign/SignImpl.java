/*
 * Routes signing to an ISDKSign implementation chosen by the bank version ID in the current
 * EBContext. Implementations are found by reflecting over ISDKSign subtypes, instantiated, and
 * kept in a static map keyed by the ID each instance reports. getSignature goes through doBiz,
 * which either uses the superclass flow or packs, records, sends through the implementation and
 * parses. The connection URI, headers and factory setup come from the same implementation.
 */
package kd.ebg.aqap.banks.cus.service.sign;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.ebg.aqap.banks.cus.util.ShowTipUtil;
import kd.ebg.aqap.business.sign.AbstractSignImpl;
import kd.ebg.aqap.common.utils.ReflectUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.api.biz.other.ISDKSign;
import kd.sdk.ebg.cus.api.biz.util.ISDKLoginSign;

/**
 * 签名业务实现类
 */
@SuppressWarnings("rawtypes")
public class SignImpl extends AbstractSignImpl implements ISDKLoginSign {

	EBGLogger logger = EBGLogger.getInstance().getLogger(SignImpl.class);

	/**
	 * Shared by all SignImpl instances and keyed by each implementation's own getBankVersionID(),
	 * not by the ID that triggered the scan.
	 */
	private static Map<String, ISDKSign> signCacheMap = Collections.synchronizedMap(new HashMap<String, ISDKSign>(1));

	private ISDKSign getImplFromCache() {
		String bankVersionID = EBContext.getContext().getBankVersionID();
		return getImplFromCache(bankVersionID);
	}

	/**
	 * On a miss, every subtype is instantiated again and put into the map, so entries with the
	 * same ID are overwritten. Classes that fail to instantiate are logged and skipped. When no
	 * implementation reports the requested ID, null is returned and the next call scans again.
	 */
	@SuppressWarnings({"unchecked"})
	private synchronized ISDKSign getImplFromCache(String bankVersionID) {
		if (!signCacheMap.containsKey(bankVersionID)) {
			Set<Class<?>> clzImplSet = ReflectUtil.getSubTypesOf(ISDKSign.class);
			if (clzImplSet != null) {
				for (Class c : clzImplSet) {
					try {
						ISDKSign instance = (ISDKSign) c.newInstance();
						signCacheMap.put(instance.getBankVersionID(), instance);
					} catch (Throwable e) {
						logger.error(ShowTipUtil.getNotFindClassTip(ISDKSign.class.getName()), e);
					}
				}
			}
		}
		return signCacheMap.get(bankVersionID);
	}

	public String pack() {
		return null;
	}

	@Override
	public String pack(String data) {
		ISDKSign impl = getImplFromCache();
		return impl.pack(data);
	}

	public String parse(String bankResponseStr) {

		ISDKSign impl = getImplFromCache();
		return impl.parse(bankResponseStr);
	}

	@Override
	public String doBiz(String data) {
		ISDKSign impl = getImplFromCache();
		if (!impl.isBankSDK()) {
			return super.doBiz(data);
		}
		// pack and recordRequest run outside the try, so their failures propagate unwrapped. Only
		// send and parse failures are wrapped as service exceptions.
		String bankRequestStr = pack(data);
		ShowTipUtil.recordRequest(bankRequestStr);
		try {
			String bankResponseStr = impl.sendAndReceive(bankRequestStr);
			ShowTipUtil.recordResponse(bankResponseStr);

			return parse(bankResponseStr);
		} catch (Throwable t) {
			throw EBExceiptionUtil.serviceException(t);
		}
	}

	@Override
	public String getConnectionURI() {
		ISDKSign impl = getImplFromCache();
		return impl.getHttpUri();
	}

	@Override
	public Map<String, String> getHttpHeader() {
		ISDKSign impl = getImplFromCache();
		return impl.getHttpHeader();
	}

	/**
	 * The signature is the parsed bank response from doBiz.
	 */
	@Override
	public String getSignature(String data) {
		return doBiz(data);
	}

	@Override
	public void configFactory(ConnectionFactory factory) {
		ISDKSign impl = getImplFromCache();
		String uri = impl.getHttpUri();
		// An empty URI leaves the factory's existing URI in place. Every header entry is still
		// applied.
		if (StringUtils.isNotEmpty(uri)) {
			factory.setUri(uri);
		}

		Map<String, String> httpHeaderMap = impl.getHttpHeader();

		for (Map.Entry<String, String> entry : httpHeaderMap.entrySet()) {
			factory.setHttpHeader(entry.getKey(), entry.getValue());
		}
	}
}
