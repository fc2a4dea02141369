/*
 * Stand-in, not the plugin's own code: the options and callbacks that ClockPickerWidget
 * passes to the clockpicker plugin and that the served clockpicker 0.0.7 lacks. The build appends
 * this file to that plugin; the clock itself stays the plugin's.
 *  - afterInit, once the plugin is bound; beforeShow, afterShow, beforeHide, afterHide,
 *    beforeHourSelect, afterHourSelect, beforeDone and afterDone around the plugin's own steps;
 *  - minutestep: the minutes that reach the input are a multiple of it;
 *  - readonly and disabled: the popup does not open;
 *  - ampmforsubmit is accepted and ignored: it only matters in twelve-hour mode.
 */
;(function ($) {
	var plugin = $.fn.clockpicker,
		// The plugin keeps its ClockPicker class private: reach its prototype through a detached input.
		proto = Object.getPrototypeOf($('<input>').clockpicker().data('clockpicker')),
		show = proto.show,
		hide = proto.hide,
		toggleView = proto.toggleView,
		done = proto.done;

	function raise(picker, callback) {
		if (typeof picker.options[callback] === 'function') {
			picker.options[callback].call(picker.element);
		}
	}

	proto.show = function () {
		if (this.isShown || this.options.readonly || this.options.disabled) {
			return;
		}
		raise(this, 'beforeShow');
		show.apply(this, arguments);
		raise(this, 'afterShow');
	};

	proto.hide = function () {
		raise(this, 'beforeHide');
		hide.apply(this, arguments);
		raise(this, 'afterHide');
	};

	// Going from the hour dial to the minute dial is the hour select.
	proto.toggleView = function (view) {
		var hourSelect = view === 'minutes' && this.currentView === 'hours';
		if (hourSelect) {
			raise(this, 'beforeHourSelect');
		}
		toggleView.apply(this, arguments);
		if (hourSelect) {
			raise(this, 'afterHourSelect');
		}
	};

	proto.done = function () {
		var step = this.options.minutestep;
		raise(this, 'beforeDone');
		if (step > 1) {
			this.minutes -= this.minutes % step;
		}
		done.apply(this, arguments);
		raise(this, 'afterDone');
	};

	$.fn.clockpicker = function (option) {
		var result = plugin.apply(this, arguments);
		if (typeof option === 'object') {
			this.each(function () {
				raise($(this).data('clockpicker'), 'afterInit');
			});
		}
		return result;
	};
}(window.jQuery));
