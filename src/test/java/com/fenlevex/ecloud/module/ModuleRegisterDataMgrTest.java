/*
 * Checks that ModuleRegisterDataMgr keeps its list of strings across instances built on the same
 * application context. Two entries saved by one manager are loaded by the next; a removal saved
 * there leaves only the second entry for a third manager.
 */
package com.fenlevex.ecloud.module;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleRegisterDataMgrTest {

	@Test
	public void savedEntriesAreReadByTheNextManager() {
		Context context = RuntimeEnvironment.getApplication();
		ModuleRegisterDataMgr first = new ModuleRegisterDataMgr(context);
		first.add("{\"site_name\":\"A\"}");
		first.add("{\"site_name\":\"B\"}");
		first.save();

		ModuleRegisterDataMgr second = new ModuleRegisterDataMgr(context);
		assertEquals(2, second.mModuleTmsData.size());
		second.remove(0);
		second.save();

		ModuleRegisterDataMgr third = new ModuleRegisterDataMgr(context);
		assertEquals(1, third.mModuleTmsData.size());
		assertEquals("{\"site_name\":\"B\"}", third.mModuleTmsData.get(0));
	}
}
