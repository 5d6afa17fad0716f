Interviews:
	The Editor -> editor
	The Wizard -> wizard1
Article:
article1
Description:
The Wizard has promised the Emerald City a grand new road, and the Tribune has taken on a new reporter to cover it.
