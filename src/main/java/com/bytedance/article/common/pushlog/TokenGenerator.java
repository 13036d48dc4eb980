/*
 * Builds a token from the current Unix time in seconds. On the normal path its 8-digit hex form is
 * interleaved with the first five characters of its md5 string, followed by the last three hex
 * digits and a fixed suffix, 15 characters in all.
 */
package com.bytedance.article.common.pushlog;

import com.bytedance.common.utility.HashUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 根据当前时间（秒）及其哈希生成token
 */
public abstract class TokenGenerator {

  public static ChangeQuickRedirect patchRedirect;//hook类的标示，不修改

	public static String generateToken() {
          		if(PatchProxy.isSupport(new Object[0],null,patchRedirect,true,394,new Class[0],String.class)){//hook插桩方法的标示
            return (String)PatchProxy.accessDispatch(new Object[0],null,patchRedirect,true,394,new Class[0],String.class);//代码被插桩，插桩后执行的代码
          }else{//代码未被插桩执行原逻辑
              	long l = System.currentTimeMillis() / 1000L;
                String si = Long.toHexString(l);
                // Only an 8-digit hex time fits the five-plus-three split below, so any other
                // length returns the fixed fallback string.
                if (si.length() != 8)
                  return "7e0ac8874bb0985";
                
                StringBuilder token = new StringBuilder();
                String md5 = HashUtils.md5String(si);
                
                // Suppose si is 5f3a1b2c and the md5 string begins 9e07d. The pairs give
                // 59fe30a71d, then b2c and q1 are appended, giving 59fe30a71db2cq1.
                for (int i=0; i<5; i++) {
                    token.append(si.charAt(i)).append(md5.charAt(i));
                }
                
                token.append(si.substring(5));
                token.append("q1");
                
                return token.toString();
          	}
	}
}
