/*
 * Maps an organization with code and name; only the name has a getter, and the id comes from the
 * database.
 */
package com.obbedor.abss.entity.system;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 机构
 */
@Entity
public class SysOrganization {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 机构代码 */
	private String orgnamecode;

	/** 机构名称 */
	private String orgname;

	public String getOrgname() {
		return orgname;
	}
}
