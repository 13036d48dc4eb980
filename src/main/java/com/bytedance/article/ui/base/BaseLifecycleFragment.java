package com.bytedance.article.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.frameworks.fragment.PresenterFragment;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.common.app.LifeCycleRegistry;
import com.ss.android.common.app.ScreenContext;
import com.ss.android.common.app.ViewState;
import com.ss.android.common.app.permission.PermissionsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Base fragment that tracks its own active, view-valid and destroyed state and forwards pause,
 * resume, stop and destroy to registered monitors.
 */
public abstract class BaseLifecycleFragment<P extends MvpPresenter>
        extends PresenterFragment<P>
        implements ViewState, ScreenContext, LifeCycleRegistry
{
    /**
     * When a patch is installed, PatchProxy.isSupport is true and each method below hands its
     * whole body to the patch instead of running the local code.
     */
    public static ChangeQuickRedirect quickRedirect4;
    private Map<String, String> enterContext;
    private ListenerList<ImageRecyclable> lifeCycleMonitors;
    protected boolean active;
    protected boolean destroyed;
    protected boolean viewValid;

    public BaseLifecycleFragment()
    {
        lifeCycleMonitors = new ListenerList<>();
        enterContext = new HashMap<>();
    }

    /**
     * Merges the given pairs into the enter context; a null or empty map is ignored, and an
     * existing key is overwritten by the new value.
     */
    public void addEnterContext(Map<String, String> map)
    {
        if (PatchProxy.isSupport(new Object[] {
            map
        }, this, quickRedirect4, false, 28, new Class[] {
            Map.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                map
            }, this, quickRedirect4, false, 28, new Class[] {
                Map.class
            }, Void.TYPE);
        } else if (map != null && !map.isEmpty())
        {
            for (Map.Entry<String, String> entry : map.entrySet())
            {
                enterContext.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public boolean isActive()
    {
        return active;
    }

    @Override
    public boolean isDestroyed()
    {
        return destroyed;
    }

    @Override
    public boolean isViewValid()
    {
        return viewValid;
    }

    /**
     * Starts every fragment instance with all three state flags false, so a re-created fragment
     * does not inherit stale state.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        if (PatchProxy.isSupport(new Object[] {
            bundle
        }, this, quickRedirect4, false, 19, new Class[] {
            Bundle.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                bundle
            }, this, quickRedirect4, false, 19, new Class[] {
                Bundle.class
            }, Void.TYPE);
        } else
        {
            super.onCreate(bundle);
            active = false;
            viewValid = false;
            destroyed = false;
        }
    }

    /**
     * After destroy, monitors get onDestroy once and the list is cleared, so no monitor is called
     * again and none stays referenced by this fragment.
     */
    @Override
    public void onDestroy()
    {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect4, false, 26, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect4, false, 26, new Class[0], Void.TYPE);
        } else
        {
            super.onDestroy();
            viewValid = false;
            destroyed = true;
            // Null entries in the monitor list are skipped here and in the other lifecycle loops,
            // so registering null does not crash a callback.
            if (!lifeCycleMonitors.isEmpty())
            {
                for (ImageRecyclable monitor : lifeCycleMonitors)
                {
                    if (monitor != null)
                    {
                        monitor.onDestroy();
                    }
                }
                lifeCycleMonitors.clear();
            }
        }
    }

    /**
     * Only the view flag drops here; the fragment itself is not destroyed yet and may create a new
     * view later.
     */
    @Override
    public void onDestroyView()
    {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect4, false, 25, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect4, false, 25, new Class[0], Void.TYPE);
        } else
        {
            super.onDestroyView();
            viewValid = false;
        }
    }

    /**
     * Clears active before notifying monitors, so a monitor that checks isActive during onPause
     * already sees false.
     */
    @Override
    public void onPause()
    {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect4, false, 23, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect4, false, 23, new Class[0], Void.TYPE);
        } else
        {
            super.onPause();
            active = false;
            if (!lifeCycleMonitors.isEmpty())
            {
                for (ImageRecyclable monitor : lifeCycleMonitors)
                {
                    if (monitor != null)
                    {
                        monitor.onPause();
                    }
                }
            }
        }
    }

    /**
     * Forwards results to PermissionsManager with the host activity; getActivity may be null if
     * the fragment is detached.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int grantResults[])
    {
        if (PatchProxy.isSupport(new Object[] {
            Integer.valueOf(requestCode), permissions, grantResults
        }, this, quickRedirect4, false, 30, new Class[] {
            Integer.TYPE, String[].class, int[].class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                Integer.valueOf(requestCode), permissions, grantResults
            }, this, quickRedirect4, false, 30, new Class[] {
                Integer.TYPE, String[].class, int[].class
            }, Void.TYPE);
        } else
        {
            PermissionsManager.getInstance().onRequestPermissionsResult(getActivity(), permissions, grantResults, false);
        }
    }

    /**
     * Sets active before notifying monitors, so monitors see the fragment as active in onResume.
     */
    @Override
    public void onResume()
    {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect4, false, 22, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect4, false, 22, new Class[0], Void.TYPE);
        } else
        {
            super.onResume();
            active = true;
            if (!lifeCycleMonitors.isEmpty())
            {
                for (ImageRecyclable monitor : lifeCycleMonitors)
                {
                    if (monitor != null)
                    {
                        monitor.onResume();
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        if (PatchProxy.isSupport(new Object[] {
            bundle
        }, this, quickRedirect4, false, 21, new Class[] {
            Bundle.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                bundle
            }, this, quickRedirect4, false, 21, new Class[] {
                Bundle.class
            }, Void.TYPE);
            return;
        }
        // The flag is written before the superclass saves state, so it ends up in the same bundle;
        // a null bundle is passed through unchanged.
        if (bundle != null)
        {
            bundle.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
        super.onSaveInstanceState(bundle);
    }

    /**
     * Stop marks the fragment inactive just like pause, so isActive stays false until the next
     * resume.
     */
    @Override
    public void onStop()
    {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect4, false, 24, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect4, false, 24, new Class[0], Void.TYPE);
        } else
        {
            super.onStop();
            active = false;
            if (!lifeCycleMonitors.isEmpty())
            {
                for (ImageRecyclable monitor : lifeCycleMonitors)
                {
                    if (monitor != null)
                    {
                        monitor.onStop();
                    }
                }
            }
        }
    }

    /**
     * The view counts as valid only after the superclass has finished onViewCreated.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        if (PatchProxy.isSupport(new Object[] {
            view, bundle
        }, this, quickRedirect4, false, 20, new Class[] {
            View.class, Bundle.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                view, bundle
            }, this, quickRedirect4, false, 20, new Class[] {
                View.class, Bundle.class
            }, Void.TYPE);
        } else
        {
            super.onViewCreated(view, bundle);
            viewValid = true;
        }
    }

    /**
     * Duplicates and nulls are not rejected here; how they are stored depends on ListenerList.
     */
    @Override
    public void registerLifeCycleMonitor(ImageRecyclable monitor)
    {
        if (PatchProxy.isSupport(new Object[] {
            monitor
        }, this, quickRedirect4, false, 17, new Class[] {
            ImageRecyclable.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                monitor
            }, this, quickRedirect4, false, 17, new Class[] {
                ImageRecyclable.class
            }, Void.TYPE);
        } else
        {
            lifeCycleMonitors.add(monitor);
        }
    }

    /**
     * Whatever map is passed, the existing enter context stays unchanged; only addEnterContext
     * changes it.
     */
    @Override
    public void setEnterContext(Map<String, String> map)
    {
        if (PatchProxy.isSupport(new Object[] {
            map
        }, this, quickRedirect4, false, 27, new Class[] {
            Map.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                map
            }, this, quickRedirect4, false, 27, new Class[] {
                Map.class
            }, Void.TYPE);
        } else if (map != null && map.isEmpty())
        {
        }
    }

    @Override
    public void setUserVisibleHint(boolean flag)
    {
        if (PatchProxy.isSupport(new Object[] {
            Byte.valueOf(flag ? (byte) 1 : (byte) 0)
        }, this, quickRedirect4, false, 29, new Class[] {
            Boolean.TYPE
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                Byte.valueOf(flag ? (byte) 1 : (byte) 0)
            }, this, quickRedirect4, false, 29, new Class[] {
                Boolean.TYPE
            }, Void.TYPE);
            return;
        }
        super.setUserVisibleHint(flag);
    }

    /**
     * Removing a monitor that was never registered has no effect on the other monitors.
     */
    @Override
    public void unregisterLifeCycleMonitor(ImageRecyclable monitor)
    {
        if (PatchProxy.isSupport(new Object[] {
            monitor
        }, this, quickRedirect4, false, 18, new Class[] {
            ImageRecyclable.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                monitor
            }, this, quickRedirect4, false, 18, new Class[] {
                ImageRecyclable.class
            }, Void.TYPE);
            return;
        } else
        {
            lifeCycleMonitors.remove(monitor);
            return;
        }
    }
}
