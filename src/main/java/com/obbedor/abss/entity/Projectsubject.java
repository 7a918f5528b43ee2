/*
 * Maps a project and gives read access to its parameters.
 */
package com.obbedor.abss.entity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

/**
 * 项目主体
 */
@Entity
public class Projectsubject {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 项目参数 */
	@OneToMany(mappedBy = "projectsubject")
	private List<Projectsetting> projectsettingList;

	/**
	 * The list is the inverse side of Projectsetting.projectsubject, so changing it alone writes
	 * nothing; JPA loads it lazily by default on first access.
	 */
	public List<Projectsetting> getProjectsettingList() {
		return projectsettingList;
	}
}
