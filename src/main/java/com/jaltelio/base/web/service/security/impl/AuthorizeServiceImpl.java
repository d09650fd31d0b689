/*
 * Spring service behind both realms and Shiro's URL filter chains. User and permission lookups go
 * through AuthorizeMapper, and the session's cached permissions are preferred. obtainPermission
 * merges the INI text in defaultConfigSections with URL-to-filter rows from the database.
 * initPermission hands that map to ShiroFilterFactoryBean at startup, and updatePermission later
 * rebuilds the live filter's chains from a fresh map. Password changes check the old password
 * against the current session user before re-salting.
 */
package com.jaltelio.base.web.service.security.impl;

import com.jaltelio.base.core.exception.FdBusinessException;
import com.jaltelio.base.core.util.EncryptUtils;
import com.jaltelio.base.core.util.StringUtils;
import com.jaltelio.base.web.core.AppSession;
import com.jaltelio.base.web.mapper.security.AuthorizeMapper;
import com.jaltelio.base.web.model.system.LoginLog;
import com.jaltelio.base.web.model.system.Password;
import com.jaltelio.base.web.model.system.Permission;
import com.jaltelio.base.web.model.system.User;
import com.jaltelio.base.web.service.security.AuthorizeService;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.servlet.Filter;

import org.apache.shiro.config.Ini;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.util.CollectionUtils;
import org.apache.shiro.web.filter.PathMatchingFilter;
import org.apache.shiro.web.filter.mgt.DefaultFilterChainManager;
import org.apache.shiro.web.filter.mgt.PathMatchingFilterChainResolver;
import org.apache.shiro.web.servlet.AbstractShiroFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ReflectionUtils;

/**
 * 安全管理实现类
 */
public class AuthorizeServiceImpl implements AuthorizeService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AuthorizeServiceImpl.class);
    
    @Resource
    private AuthorizeMapper authorizeMapper;

    /**
     * Shared with the Shiro setup; its definition map and its built filter are rewritten at
     * runtime, and updatePermission locks on it.
     */
    @Resource
    private ShiroFilterFactoryBean shiroFilterFactoryBean;
    
    /**
     * INI-format text whose "urls" section, or whose unnamed section, holds the fixed URL rules
     * that database rows are added to.
     */
    private String defaultConfigSections;

   
    
    @Override
    public User getUserByName(String userName,String departId) {
        List<User> users = authorizeMapper.getUserByName(userName, departId);
        if (users == null || users.isEmpty()) {
            return null;
        }
        // Several users with the same name and department are treated like none, and the method
        // returns null.
        if(users.size() > 1){
            return null;
        }
        return users.get(0);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public List<Permission> getPermissionByUser(String userId) {
        // The current session's cached list wins whenever it is non-empty; userId is used only for
        // the database query on a miss.
        List<Permission> permissions = (List) AppSession.getUserPermissions();
        if (permissions != null && !permissions.isEmpty()) {
            return permissions;
        }
        permissions = authorizeMapper.getUserPermissions(userId);
        return permissions;
    }
    
    
    @PostConstruct
    public void initPermission() {
        // Runs after injection and before the factory bean builds its filter, so the first filter
        // already carries the database rules.
        shiroFilterFactoryBean.setFilterChainDefinitionMap(obtainPermission());
    }
    

    @Override
    public void updatePermission() {
        synchronized (shiroFilterFactoryBean) {
            AbstractShiroFilter shiroFilter = null;
            try {
                shiroFilter = (AbstractShiroFilter) shiroFilterFactoryBean.getObject();
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }

            PathMatchingFilterChainResolver filterChainResolver = (PathMatchingFilterChainResolver) shiroFilter
                    .getFilterChainResolver();
            DefaultFilterChainManager manager = (DefaultFilterChainManager) filterChainResolver.getFilterChainManager();

            // 清空老的权限控制
            manager.getFilterChains().clear();
            // 过滤器按路径写入的顺序取第一个匹配的配置, 一并清空, 重建时按新顺序写回
            Field appliedPaths = ReflectionUtils.findField(PathMatchingFilter.class, "appliedPaths");
            // The field is private in PathMatchingFilter, so it is reached by reflection; only
            // filters of that type hold the map.
            ReflectionUtils.makeAccessible(appliedPaths);
            for (Filter filter : manager.getFilters().values()) {
                if (filter instanceof PathMatchingFilter) {
                    ((Map<?, ?>) ReflectionUtils.getField(appliedPaths, filter)).clear();
                }
            }

            // The old map is emptied before the new one is set; the loop below then reads the
            // newly set map, not the old one.
            shiroFilterFactoryBean.getFilterChainDefinitionMap().clear();
            // 重新设置权限
            shiroFilterFactoryBean.setFilterChainDefinitionMap(obtainPermission());
            // 重新构建生成
            Map<String, String> chains = shiroFilterFactoryBean.getFilterChainDefinitionMap();
            for (Map.Entry<String, String> entry : chains.entrySet()) {
                String url = entry.getKey();
                String chainDefinition = entry.getValue().trim();
                // Patterns are registered in map order. Each definition, such as "authc,
                // perms[x]", names filters and their config for that path.
                manager.createChain(url, chainDefinition);
            }
        }
    }

    @Override
    public Ini.Section obtainPermission() {
        Ini ini = new Ini();

        if (!StringUtils.isEmpty(this.defaultConfigSections)) {
            ini.load(this.defaultConfigSections);
        }

        // Section "urls" is preferred; when it is missing or empty, the unnamed default section is
        // used instead.
        Ini.Section section = ini.getSection("urls");
        if (CollectionUtils.isEmpty(section)) {
            section = ini.getSection("");
        }

        // 加载配置资源
        Map<String, String> permissionMap = loadFromConfig();
        if (permissionMap != null && !permissionMap.isEmpty()) {
            // Database entries are added after the INI ones. A URL present in both takes the
            // database value but keeps its INI position, because Ini.Section keeps insertion
            // order.
            section.putAll(permissionMap);
        }

        return section;
    }

    private Map<String, String> loadPermissionFromDB() {
        Map<String, String> urlPermMap = new LinkedHashMap<String, String>();

        List<Permission> permissions = authorizeMapper.getPermissions();
        // Rows with an empty request URL are skipped. For a repeated URL, the later row's value
        // replaces the earlier one while the first position is kept.
        for (Permission permission : permissions) {
            String url = permission.getRequestUrl();
            if (StringUtils.isEmpty(url)) {
                continue;
            }
            urlPermMap.put(url, permission.getPermissionValue());
        }

        return urlPermMap;
    }
    


    private Map<String, String> loadFromConfig() {
        Map<String, String> map = new LinkedHashMap<String, String>();

        // 从数据库动态加载的资源
        map.putAll(this.loadPermissionFromDB());
        return map;
    }
    


    @Override
    public void editUserPassword(Password password) {
        User user = AppSession.getCurrentUser();
        String oldPwd = EncryptUtils.getPassword(password.getOldPassword(), user.getSalt());
        if (!user.getPassword().equals(oldPwd)) {
            throw new FdBusinessException("原密码错误,密码修改失败.");
        }
        // Raw texts are compared, so an unchanged password is rejected even though a fresh salt
        // would give a different hash.
        if (password.getNewPassword().equals(password.getOldPassword())) {
            throw new FdBusinessException("新旧密码相同,密码修改失败.");
        }
        // The new salt must be stored on the user before hashing, because the next line reads it
        // back through getSalt.
        user.setSalt(EncryptUtils.getSalt());
        user.setPassword(EncryptUtils.getPassword(password.getNewPassword(), user.getSalt()));
        authorizeMapper.editUserPassword(user);
    }


	@Override
	public void addLoginLog(LoginLog loginLog) { 
		authorizeMapper.addLoginLog(loginLog);
	}

    
    /**
     * For setting ini configs externally.
     */
    public String getDefaultConfigSections() {
        return defaultConfigSections;
    }

    /**
     * @param defaultConfigSections
     *            the defaultConfigSections to set
     */
    public void setDefaultConfigSections(String defaultConfigSections) {
        this.defaultConfigSections = defaultConfigSections;
    }


}
