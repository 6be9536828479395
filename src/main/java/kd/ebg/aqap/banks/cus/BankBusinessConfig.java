/*
 * Builds the list of settings-page configuration items for the CUS bank version.
 * getAllPropertyConfigItems takes the inherited additional items and swaps the link-pay and
 * account-type items for rebuilt copies placed at the end of the list. It then appends items
 * converted from the SDK business object that CUSMetaDataCache holds for the current EBContext's
 * bank version ID. Link-pay choices come from that same lookup, so with no context or no cached
 * entry the link-pay item gets empty lists and no SDK items are added.
 */
package kd.ebg.aqap.banks.cus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kd.ebg.aqap.common.cache.CUSMetaDataCache;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.LinkPayConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.sdk.ebg.cus.api.ISDKBankBusiness;
import kd.sdk.ebg.cus.bean.SDKBankConfigBean;
import kd.sdk.ebg.cus.bean.SDKMultiLangBean;
import kd.sdk.ebg.cus.enumeration.SDKLinkPayConfig;

/**
 * 界面配置
 *
 */
public class BankBusinessConfig extends BankPropertyConfig {
	/**
	 * 界面配置主入口
	 *
	 * @return 界面配置
	 */
	public List<PropertyConfigItem> getAllPropertyConfigItems() {
		// The list is changed in place (items removed and appended) and then returned.
		List<PropertyConfigItem> list = getBankAddtionalPropertyConfigItems();
		PropertyConfigItem linkPayConfigItem = null;
		PropertyConfigItem bankAccTypeItem = null;
		// Removal goes through the iterator, and the rebuilt items are added only after the loop,
		// so the list is never changed by another route while it is being iterated.
		Iterator<PropertyConfigItem> infoIterator = list.listIterator();
		// If a key appears more than once, every matching original is removed but only the copy
		// made from the last one is kept, because the variable is overwritten on each match.
		while (infoIterator.hasNext()) {
			PropertyConfigItem item = infoIterator.next();
			if ("LINK_PAY_CONFIG".equals(item.getKey())) {
				// The copy is edited rather than the original item; the setters below replace its
				// list fields with new lists, so the original's lists are left untouched.
				linkPayConfigItem = copy(item);
				List<LinkPayConfig> linkPayConfigList = getLinkPayConfigs();
				linkPayConfigItem.setMlDesc(getLinkPayConfigMlDesc(linkPayConfigList));
				linkPayConfigItem.setMlSourceNames(getLinkPayConfigMlNames(linkPayConfigList));
				linkPayConfigItem.setSourceValues(getLinkPayConfigValues(linkPayConfigList));
				linkPayConfigItem.setDefaultValues(getLinkPayConfigDefaultValue(linkPayConfigList));
				// The link-pay item is always shown as a select box, whatever input type the
				// original item had.
				linkPayConfigItem.setInputType(ConfigInputType.SELECT.getInputType());
				// 移除联动支付方式原始配置项
				infoIterator.remove();
			} else if ("bank_accType".equals(item.getKey())) {
				bankAccTypeItem = copy(item);
				// setAllBankAccType is inherited and fills in the account-type choices on the
				// copy.
				setAllBankAccType(bankAccTypeItem);
				infoIterator.remove();
			}
		}

		if (linkPayConfigItem != null) {
			list.add(linkPayConfigItem);
		}

		if (bankAccTypeItem != null) {
			list.add(bankAccTypeItem);
		}

		// 如果有SDK配置，则追加SDK配置项
		ISDKBankBusiness bankBusiness = getBankSDKBusinessConfig();
		if (bankBusiness != null) {
			list.addAll(parse(bankBusiness));
		}
		return list;
	}

	/**
	 * 复制对象值（浅拷贝）
	 *
	 * @param item 原对象
	 * @return 浅拷贝后对象
	 */
	private PropertyConfigItem copy(PropertyConfigItem item) {
		// Shallow copy: lists, checkers and the property-config reference are shared with the
		// original, so callers replace them with setters instead of mutating them.
		PropertyConfigItem copyItem = new PropertyConfigItem();
		copyItem.setInputType(item.getInputType());
		copyItem.setDefaultValues(item.getDefaultValues());
		copyItem.setSourceValues(item.getSourceValues());
		copyItem.setMlSourceNames(item.getMlSourceNames());
		copyItem.setSourceNames(item.getSourceNames());
		copyItem.setMlDesc(item.getMlDesc());
		copyItem.setType(item.getType());
		copyItem.setAccNo(item.isAccNo());
		copyItem.setMlName(item.getMlName());
		copyItem.set_propertyConfig(item.get_propertyConfig());
		copyItem.setHide(item.isHide());
		copyItem.setCheckers(item.getCheckers());
		copyItem.setDesc(item.getDesc());
		copyItem.setHideForForeignBank(item.isHideForForeignBank());
		copyItem.setKey(item.getKey());
		copyItem.setMaxValueNum(item.getMaxValueNum());
		copyItem.setMinValueNum(item.getMinValueNum());
		copyItem.setMustInput(item.isMustInput());
		copyItem.setName(item.getName());
		copyItem.setOriginalOwner(item.getOriginalOwner());
		copyItem.setReadonly(item.isReadonly());
		copyItem.setShowByFieldAndVal(item.getShowByFieldAndVal());
		return copyItem;
	}

	/**
	 * 获取联动支付方式默认值
	 * 
	 * @return 默认值
	 */
	private List<String> getLinkPayConfigDefaultValue(List<LinkPayConfig> linkPayConfigList) {
		// The first link-pay option becomes the preselected value; for options [A, B] the result
		// is [key of A]. A null or empty list gives an empty list and no default.
		List<String> result = new ArrayList<>(1);
		if (linkPayConfigList != null && !linkPayConfigList.isEmpty()) {
			result.add(linkPayConfigList.get(0).getKey());
		}
		return result;
	}

	/**
	 * 联动支付方式名称参数
	 * 
	 * @param linkPayConfigList 联动支付方式
	 * @return 参数
	 */
	private List<MultiLangEnumBridge> getLinkPayConfigMlNames(List<LinkPayConfig> linkPayConfigList) {
		// Names are produced in the same order as the values from getLinkPayConfigValues, so index
		// i of each list describes the same option.
		List<MultiLangEnumBridge> result = new ArrayList<>(16);
		if (linkPayConfigList != null) {
			for (LinkPayConfig linkPayConfig : linkPayConfigList) {
				result.add(linkPayConfig.getMlName());
			}
		}
		return result;
	}

	/**
	 * 联动支付方式说明参数
	 * 
	 * @param linkPayConfigList 联动支付方式
	 * @return 参数
	 */
	private List<MultiLangEnumBridge> getLinkPayConfigMlDesc(List<LinkPayConfig> linkPayConfigList) {
		List<MultiLangEnumBridge> result = new ArrayList<>(16);
		if (linkPayConfigList != null) {
			// A fixed heading comes first, so two options give three description entries. A null
			// option list gives an empty list with no heading.
			result.add(new MultiLangEnumBridge("联动支付方式选择:",
					"BankBusinessConfig_0", "ebg-aqap-banks-cus"));
			for (int i = 0; i < linkPayConfigList.size(); i++) {
				result.add(linkPayConfigList.get(i).getMlDesc());
			}
		}
		return result;
	}

	/**
	 * 联动支付方式参数值
	 * 
	 * @param linkPayConfigList 联动支付方式
	 * @return 联动支付方式key
	 */
	private List<String> getLinkPayConfigValues(List<LinkPayConfig> linkPayConfigList) {
		// One key per option, in option order. These keys are what the select box stores, and the
		// first of them is the default.
		List<String> result = new ArrayList<>(1);

		if (linkPayConfigList != null) {
			for (LinkPayConfig linkPayConfig : linkPayConfigList) {
				result.add(linkPayConfig.getKey());
			}
		}
		return result;
	}

	/**
	 * 获取某一版本的银行业务配置类
	 * 
	 * @return 获取某一版本的银行参数类
	 */
	private ISDKBankBusiness getBankSDKBusinessConfig() {
		// Without a context there is no bank version ID to look up, so null is returned and
		// callers skip the SDK-driven parts.
		EBContext ebContext = EBContext.getContext();
		if (ebContext != null) {
			String bankVersionID = ebContext.getBankVersionID();
			return CUSMetaDataCache.getInstance().getCUSBankBusiness(bankVersionID);
		}
		return null;
	}

	/**
	 * sdk银行业务配置类转为银行业务配置集合
	 * 
	 * @param bankBusiness sdk银行业务配置类
	 * @return 页面配置组
	 */
	private List<PropertyConfigItem> parse(ISDKBankBusiness bankBusiness) {
		// A null bean list from the SDK gives an empty result, not null.
		List<PropertyConfigItem> result = new ArrayList<>(1);
		List<SDKBankConfigBean> businessConfigBeanList = bankBusiness.getBankBusinessConfigBean();
		if (businessConfigBeanList != null) {
			for (SDKBankConfigBean bean : businessConfigBeanList) {
				result.add(getPropertyConfigItem(bean));
			}
		}
		return result;
	}

	/**
	 * 获取组合页面标签项
	 * 
	 * @param bean 配置类
	 * @return 页面标签项
	 */
	private PropertyConfigItem getPropertyConfigItem(SDKBankConfigBean bean) {
		// The builder sets only the key; every other field is copied from the bean afterwards.
		PropertyConfigItem item = PropertyConfigItem.builder()
				.key(bean.getKey())
				.build();
		item.setMlName(getMultiLangEnumBridge(bean.getName()));
		// The bean holds a single description, which is wrapped into a one-element list. A null
		// description stays null.
		item.setMlDesc(getMultiLangEnumBridges(bean.getDesc()));
		item.setMlSourceNames(getMultiLangEnumBridges(bean.getSourceNames()));
		item.setSourceValues(bean.getSourceValues());
		// The default is always a one-element list, even when the bean's default is null, which
		// gives [null].
		List<String> defaultValues = new ArrayList<>(1);
		defaultValues.add(bean.getDefaultValue());
		item.setDefaultValues(defaultValues);
		item.setAccNo(bean.isAccNo());
		item.setType(bean.getType());
		item.setInputType(bean.getInputType().getInputType());
		return item;
	}

	/**
	 * 站在平台层页面表的视角——获取平台层页面表多语数据
	 *
	 * @param multiLangBeanList sdk配置项多语表
	 * @return 平台层页面表多语数据
	 */
	private List<MultiLangEnumBridge> getMultiLangEnumBridges(List<SDKMultiLangBean> multiLangBeanList) {
		// A null input returns null rather than an empty list. A null element becomes a null
		// entry, because the single-bean converter returns null for it.
		if (multiLangBeanList == null) {
			return null;
		}
		List<MultiLangEnumBridge> list = new ArrayList<>(1);
		for (SDKMultiLangBean multiLangBean : multiLangBeanList) {
			list.add(getMultiLangEnumBridge(multiLangBean));
		}
		return list;
	}

	/**
	 * 站在平台层页面表的视角——获取平台层页面表多语数据
	 *
	 * @param multiLangBean sdk配置项多语表
	 * @return 平台层页面表多语数据
	 */
	private List<MultiLangEnumBridge> getMultiLangEnumBridges(SDKMultiLangBean multiLangBean) {
		// Overload for a single bean: it wraps the converted bean in a one-element list so it fits
		// the list-typed description fields.
		if (multiLangBean == null) {
			return null;
		}
		List<MultiLangEnumBridge> list = new ArrayList<>(1);
		list.add(getMultiLangEnumBridge(multiLangBean));
		return list;
	}

	/**
	 * 站在平台层页面表的视角——获取平台层页面表多语数据
	 *
	 * @param multiLangBean sdk配置项多语表
	 * @return 平台层页面表多语数据
	 */
	private MultiLangEnumBridge getMultiLangEnumBridge(SDKMultiLangBean multiLangBean) {
		// Copies the description, resource ID and system type across unchanged; null in gives null
		// out.
		if (multiLangBean == null) {
			return null;
		}
		return new MultiLangEnumBridge(multiLangBean.getDescription(), multiLangBean.getResourceID(),
				multiLangBean.getSystemType());
	}

	/**
	 * 获取联动支付接口配置
	 * 
	 * @return 联动支付接口配置
	 */
	public List<LinkPayConfig> getLinkPayConfigs() {
		// Returns null when there is no SDK object or it lists no link-pay options. SDK keys that
		// match no LinkPayConfig constant are dropped, so the result can be an empty list. Order
		// follows the SDK list, and duplicate keys give duplicate entries.
		ISDKBankBusiness bankBusiness = getBankSDKBusinessConfig();
		if (bankBusiness != null) {
			List<SDKLinkPayConfig> sdkLinkPayConfigs = bankBusiness.getLinkPayConfig();
			if (sdkLinkPayConfigs == null || sdkLinkPayConfigs.isEmpty()) {
				return null;
			}
			List<LinkPayConfig> linkPayConfigs = new ArrayList<>(1);
			for (SDKLinkPayConfig sdkLinkPayConfig : sdkLinkPayConfigs) {
				LinkPayConfig linkPayConfig = getLinkPayConfig(sdkLinkPayConfig.getKey());
				if (linkPayConfig != null) {
					linkPayConfigs.add(linkPayConfig);
				}
			}
			return linkPayConfigs;
		}
		return null;
	}

	/**
	 * Linear search over the LinkPayConfig constants by key; a key that matches none of them
	 * yields null.
	 */
	private LinkPayConfig getLinkPayConfig(String key) {
		for (LinkPayConfig item : LinkPayConfig.values()) {
			if (item.getKey().equals(key)) {
				return item;
			}
		}
		return null;
	}
}
