/*
 * Supplies platform metadata for the CUS bank version: fixed names, the service and sequence-ID
 * classes, the property config, and settings taken from the ISDKBankMetaData object that
 * CUSMetaDataCache holds for the current EBContext's bank version ID. Each SDK-driven method
 * repeats that lookup. When there is no context or no cached entry, each falls back to fixed
 * defaults or an empty result. SDK login-field and multi-language beans are converted into
 * platform BankLoginConfig and MultiLangEnumBridge objects.
 */
package kd.ebg.aqap.banks.cus;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.banks.cus.service.balance.HisBalanceImpl;
import kd.ebg.aqap.banks.cus.service.balance.TodayBalanceImpl;
import kd.ebg.aqap.banks.cus.service.detail.HisDetailImpl;
import kd.ebg.aqap.banks.cus.service.detail.TodayDetailImpl;
import kd.ebg.aqap.banks.cus.service.payment.PaymentImpl;
import kd.ebg.aqap.banks.cus.service.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.cus.service.payment.QueryPaymentImpl;
import kd.ebg.aqap.banks.cus.service.payment.linkpay.LinkPayImpl;
import kd.ebg.aqap.banks.cus.util.BankBatchSeqIdCreator;
import kd.ebg.aqap.banks.cus.util.BankDetailSeqIdCreator;
import kd.ebg.aqap.common.cache.CUSMetaDataCache;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.template.CUSMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.sdk.ebg.cus.api.ISDKBankMetaData;
import kd.sdk.ebg.cus.bean.SDKBankBean;
import kd.sdk.ebg.cus.bean.SDKBankLoginConfigBean;
import kd.sdk.ebg.cus.bean.SDKDetailNoBean;
import kd.sdk.ebg.cus.bean.SDKMultiLangBean;

/**
 * 存放各个银行自己独有的元数据
 */
public class CusBankMetaDataImpl extends CUSMetaDataTemplate {

	@Override
	public void baseConfigInit() {
		ISDKBankMetaData bankMetaData = getBankSDKMetaData();
		if (bankMetaData != null) {
			SDKBankBean bankBean = bankMetaData.getBankBean();
			// Protocol and charset are passed on by the names of the SDK's values. The timeout is
			// the SDK's minute value, and the fallback 3 below goes to the same setter.
			setExchangeProtocol(bankBean.getProtocol().getName());
			setCharSet(bankBean.getCharSet().getName());
			setTimeOut(bankBean.getTimeout_minute());
		} else {
			setExchangeProtocol("TCP");
			setCharSet("GB18030");
			setTimeOut(3);
		}
	}

	@Override
	public void metaDataInit() {
		// The identity is fixed: name, version ID and short name are all "CUS", whatever the SDK
		// object says.
		setBankName("CUS");
		setBankVersionID("CUS");
		setBankShortName("CUS");
		setBankVersionName("CUS Chinese");

		setDescription("CUS Chinese");
		setKeyNames(Lists.newArrayList("CUS"));
	}

	/**
	 * 获取银行登录配置
	 * 
	 * @return 银行登录配置
	 */
	@Override
	public List<BankLoginConfig> getBankLoginBanksConfig() {
		// Stays empty when there is no SDK object; otherwise there is one login field per SDK
		// bean, in SDK order.
		List<BankLoginConfig> list = new ArrayList<>(1);
		ISDKBankMetaData bankMetaData = getBankSDKMetaData();
		if (bankMetaData != null) {
			List<SDKBankLoginConfigBean> bankLoginConfigBeanList = bankMetaData.getBankLoginConfigBean();
			for (SDKBankLoginConfigBean bean : bankLoginConfigBeanList) {
				list.add(getBankLoginConfig(bean));
			}
		}
		return list;
	}

	/**
	 * 获取sdk版本的元数据实现
	 * 
	 * @return sdk版本的元数据实现
	 */
	private ISDKBankMetaData getBankSDKMetaData() {
		EBContext ebContext = EBContext.getContext();
		if (ebContext != null) {
			String bankVersionID = ebContext.getBankVersionID();
			return CUSMetaDataCache.getInstance().getCUSMetaDataImpl(bankVersionID);
		}
		return null;
	}

	/**
	 * 插件对象转平台对象
	 * 
	 * @param bean 插件对象
	 * @return 平台对象
	 */
	private BankLoginConfig getBankLoginConfig(SDKBankLoginConfigBean bean) {
		// Name and description are converted to multi-language bridges; default, readonly,
		// nullable and password flags are passed straight through.
		BankLoginConfig bankLoginConfig = BankLoginConfigUtil.getMlBankLoginConfig(bean.getId(),
				getMultiLangEnumBridge(bean.getMultiLangName()),
				getMultiLangEnumBridge(bean.getMultiLangDesc()), bean.getDefaultValue(),
				bean.isReadonly(), bean.isNullable(), bean.isPassword());
		// The input type is overridden only when the SDK bean gives one; otherwise the value set
		// by getMlBankLoginConfig stays.
		if (bean.getInputType() != null) {
			bankLoginConfig.setInputType(bean.getInputType().getInputType());
		}
		return bankLoginConfig;

	}

	/**
	 * 插件多语对象转平台多语对象
	 * 
	 * @param bean 插件多语对象
	 * @return 平台多语对象
	 */
	private MultiLangEnumBridge getMultiLangEnumBridge(SDKMultiLangBean bean) {
		return new MultiLangEnumBridge(bean.getDescription(), bean.getResourceID(), bean.getSystemType());
	}

	@Override
	public List<Class<? extends IBankService>> getBizImplClasses() {
		// Balance, detail, pretreatment, payment, link-pay and payment-query services are
		// registered for this bank version, in this order.
		return Lists.<Class<? extends IBankService>> newArrayList(TodayBalanceImpl.class,HisBalanceImpl.class,TodayDetailImpl.class,
				HisDetailImpl.class, PretreatmentImpl.class, PaymentImpl.class, LinkPayImpl.class, QueryPaymentImpl.class);
	}

	@Override
	public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
		return Lists.<Class<? extends IBankBatchSeqIDCreator>> newArrayList(BankBatchSeqIdCreator.class);
	}

	@Override
	public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
		return Lists.<Class<? extends IBankDetailSeqIDCreator>> newArrayList(BankDetailSeqIdCreator.class);
	}

	@Override
	public BankPropertyConfig getPropertyConfig() {
		// A new BankBusinessConfig is built on each call, so its items reflect the context current
		// at that time.
		return new BankBusinessConfig();
	}

	@Override
	public Map<String, Map<String, String>> getDetailNoRule() {
		// A single rule set is stored under "default". It maps each platform detail field to the
		// source field named by the SDK. Without SDK metadata the mapping is identity, for example
		// "accNo" to "accNo".
		Map<String, Map<String, String>> result = new HashMap<>(16);
		Map<String, String> ruleMap = new HashMap<>(16);
		result.put("default", ruleMap);
		ISDKBankMetaData bankMetaData = getBankSDKMetaData();
		if (bankMetaData != null) {
			SDKDetailNoBean bean = bankMetaData.getDetailNoBean();
			ruleMap.put("accNo", bean.getAccNoMapping());
			ruleMap.put("oppAccNo", bean.getOppAccNoMapping());
			ruleMap.put("transDate", bean.getTransDateMapping());
			ruleMap.put("Amount", bean.getAmountMapping());
			ruleMap.put("cdFlag", bean.getCdFlagMapping());
			ruleMap.put("serialNo", bean.getSerialNoMapping());
		} else {
			ruleMap.put("accNo", "accNo");
			ruleMap.put("oppAccNo", "oppAccNo");
			ruleMap.put("transDate", "transDate");
			ruleMap.put("Amount", "Amount");
			ruleMap.put("cdFlag", "cdFlag");
			ruleMap.put("serialNo", "serialNo");
		}
		return result;
	}

	@Override
	public Map<String, String> getDetailUniqueRule() {
		// The LinkedHashMap keeps the SDK's field order and every field is typed STRING. A
		// repeated name keeps a single entry in its first position. No SDK object or a null list
		// gives an empty map.
		Map<String, String> result = new LinkedHashMap<>(5);
		ISDKBankMetaData bankMetaData = getBankSDKMetaData();
		if (bankMetaData != null) {
			List<String> detailUniqueList = bankMetaData.getDetailUniqueRule();
			if (detailUniqueList != null) {
				for (String item : detailUniqueList) {
					result.put(item, DetailUniqueTypeEnum.STRING.getType());
				}
			}
		}
		return result;
	}
}
