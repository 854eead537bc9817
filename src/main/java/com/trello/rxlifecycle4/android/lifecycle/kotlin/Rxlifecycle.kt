package com.trello.rxlifecycle4.android.lifecycle.kotlin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.c0_2
import io.reactivex.rxjava3.core.g_2
import io.reactivex.rxjava3.core.l_2

/**
 * Each call wraps the owner in a fresh AndroidLifecycle, so binding is per call and nothing is
 * cached between streams.
 */
fun Completable.bindToLifecycle(owner: LifecycleOwner): Completable =
    compose(AndroidLifecycle(owner).bindToLifecycle<Completable>())

/**
 * The stream is disposed at the given event only, not at the event that pairs with the current
 * state.
 */
fun Completable.bindUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): Completable =
    compose(AndroidLifecycle(owner).bindUntilEvent<Completable>(event))

/**
 * Same binding as for Completable, applied through this type's own transformer entry point.
 */
fun <T> g_2<T>.bindToLifecycle(owner: LifecycleOwner): g_2<T> =
    f(AndroidLifecycle(owner).bindToLifecycle())

fun <T> g_2<T>.bindUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): g_2<T> =
    f(AndroidLifecycle(owner).bindUntilEvent(event))

fun <T> l_2<T>.bindToLifecycle(owner: LifecycleOwner): l_2<T> =
    c(AndroidLifecycle(owner).bindToLifecycle())

fun <T> l_2<T>.bindUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): l_2<T> =
    c(AndroidLifecycle(owner).bindUntilEvent(event))

/**
 * Without an explicit event, the end event is chosen from the owner's state at subscribe time.
 */
fun <T> Observable<T>.bindToLifecycle(owner: LifecycleOwner): Observable<T> =
    compose(AndroidLifecycle(owner).bindToLifecycle())

fun <T> Observable<T>.bindUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): Observable<T> =
    compose(AndroidLifecycle(owner).bindUntilEvent(event))

fun <T> c0_2<T>.bindToLifecycle(owner: LifecycleOwner): c0_2<T> =
    d(AndroidLifecycle(owner).bindToLifecycle())

fun <T> c0_2<T>.bindUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): c0_2<T> =
    d(AndroidLifecycle(owner).bindUntilEvent(event))
