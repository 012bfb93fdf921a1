/*
 * Inflates the update-profile layout under Robolectric, binds it with DataBindingUtil and checks
 * that the binding's fields and root are the very view objects the layout holds.
 */
package com.zentarix.www.quickfix;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.zentarix.www.quickfix.databinding.FragmentUpdateProfileBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutTest {

    @Test
    public void committedBindingFindsItsViewsInTheLayout() {
        // A null parent makes the inflated view a detached root, which bind then wraps.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_update_profile, null);
        FragmentUpdateProfileBinding binding = DataBindingUtil.bind(root);
        assertSame(root.findViewById(R.id.btn_submit), binding.btnSubmit);
        assertSame(root.findViewById(R.id.et_user_input), binding.etUserInput);
        assertSame(root, binding.getRoot());
    }
}
